"""Rewrites the aapt2-only forms of AAR resources in place (a copy under target/aar-res) so that
aapt v1 reads them; see build/android.sh. Writes ids/values/ids.xml with every id that a layout
or a values file refers to as @id/x, since aapt v1 wants each id defined before such a use."""
import os
import re
import sys

root = sys.argv[1]
ids = set()
for base, _, files in os.walk(root):
    for name in files:
        if not name.endswith(".xml"):
            continue
        path = os.path.join(base, name)
        with open(path, encoding="utf-8") as f:
            text = f.read()
        fixed = text
        if os.path.basename(base).startswith("values"):
            fixed = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', fixed)
            fixed = re.sub(r"(<attr\s[^>]*name=\"android:[^\"]+\")\s+format=\"[^\"]*\"", r"\1", fixed)
            fixed = re.sub(r"<attr\s+format=\"[^\"]*\"\s+(name=\"android:[^\"]+\")", r"<attr \1", fixed)
        ids.update(re.findall(r"\"@id/([A-Za-z0-9_.]+)\"", fixed))
        if fixed != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(fixed)

os.makedirs(os.path.join(root, "ids", "values"), exist_ok=True)
with open(os.path.join(root, "ids", "values", "ids.xml"), "w", encoding="utf-8") as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for name in sorted(ids):
        f.write('    <item type="id" name="%s"/>\n' % name)
    f.write("</resources>\n")
