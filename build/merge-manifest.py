"""Merges the AARs' manifests into the app's, as Android's manifest merger would for what the app
relies on at run time (Firebase's init provider and component registrars, lifecycle-process's
initializer, the SDKs' activities and services). Usage: merge-manifest.py APP OUT LIB...
A library element joins the app's element of the same tag and android:name (children are
added); ${applicationId} becomes the app's package; a provider whose authority the app already
uses, and an element marked tools:node="remove", are left out."""
import sys
import xml.etree.ElementTree as ET

A = "{http://schemas.android.com/apk/res/android}"
TOOLS = "{http://schemas.android.com/tools}"
ET.register_namespace("android", A[1:-1])
ET.register_namespace("tools", TOOLS[1:-1])

app_path, out_path, libs = sys.argv[1], sys.argv[2], sys.argv[3:]
tree = ET.parse(app_path)
root = tree.getroot()
package = root.get("package")
application = root.find("application")


def key(element):
    return element.tag, element.get(A + "name")


def authorities(element):
    return set((element.get(A + "authorities") or "").split(";")) - {""}


def substitute(element):
    for el in element.iter():
        for name, value in el.attrib.items():
            el.set(name, value.replace("${applicationId}", package))


def merge(into, child):
    known = {key(el): el for el in into}
    if key(child) in known and child.get(A + "name"):
        for grandchild in child:
            merge(known[key(child)], grandchild)
    elif key(child) not in known or child.get(A + "name") is None:
        into.append(child)


for lib in libs:
    lib_app = ET.parse(lib).getroot().find("application")
    if lib_app is None:
        continue
    for child in list(lib_app):
        if child.get(TOOLS + "node") == "remove":
            continue
        substitute(child)
        if child.tag == "provider":
            used = set().union(*(authorities(p) for p in application.iter("provider")))
            if authorities(child) & used and key(child) not in {key(p) for p in application}:
                continue
        merge(application, child)

tree.write(out_path, encoding="utf-8", xml_declaration=True)
