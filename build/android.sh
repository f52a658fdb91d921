#!/usr/bin/env bash
# The Android part of the build, run by Maven (antrun) in generate-sources, after
# maven-dependency-plugin has copied every AAR into target/aar-files/{main,test}/.
#  1. Each AAR is unzipped into target/aars/{main,test}/<groupId>.<artifactId>/; React Native
#     0.63.5's AAR comes from its npm tarball, fetched once into .deps/.
#  2. Each AAR's classes.jar (and libs/*.jar) is unzipped into target/classes, or
#     target/test-classes for the test-only AARs, so that kotlinc, javac and surefire see it.
#  3. Debian's aapt links src/main/res with every AAR's res/ and writes R.java for the app and
#     for each library package (compiled here into target/classes), and target/resources.ap_
#     for Robolectric.
#  4. com/android/tools/test_config.properties tells Robolectric where the manifest (the app's,
#     merged with the AARs' by build/merge-manifest.py) and the resources are.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=$root/target
aars=$target/aars
deps=$root/.deps
framework=/usr/share/android-framework-res/framework-res.apk

# another set of AARs (a version changed): start the unpacked classes and resources afresh
aar_list=$(ls "$target/aar-files"/*/ | md5sum)
if [ "$(cat "$target/aar-files.list" 2>/dev/null)" != "$aar_list" ]; then
  rm -rf "$aars" "$target/classes" "$target/test-classes" "$target/maven-status" "$target/resources.stamp"
  echo "$aar_list" > "$target/aar-files.list"
fi

# 1. React Native from npm
rn_version=0.63.5
rn_tgz=$deps/react-native-$rn_version.tgz
if [ ! -f "$rn_tgz" ]; then
  mkdir -p "$deps"
  (cd "$deps" && npm pack --silent "react-native@$rn_version" >/dev/null)
fi
if [ ! -d "$aars/main/react-native" ]; then
  rn_aar=package/android/com/facebook/react/react-native/$rn_version/react-native-$rn_version.aar
  tmp=$(mktemp -d)
  tar -xzf "$rn_tgz" -C "$tmp" "$rn_aar"
  mkdir -p "$aars/main/react-native"
  unzip -q -o "$tmp/$rn_aar" -d "$aars/main/react-native"
  rm -rf "$tmp"
fi

for scope in main test; do
  for aar in "$target/aar-files/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    dir=$aars/$scope/$(basename "$aar" .aar)
    [ -d "$dir" ] && [ ! "$aar" -nt "$dir" ] && continue
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
  done
done

# React Native libraries that ship Java sources in npm: compiled with the app from
# target/npm-sources (a source root in pom.xml); their res/ and packages go to aapt below.
npm_packages=(react-native-safe-area-context@3.1.9 @react-native-community/toolbar-android@0.2.1
              react-native-image-picker@2.3.4)
npm_sources=$target/npm-sources
npm_android=$target/npm-android
mkdir -p "$npm_sources" "$npm_android"
for spec in "${npm_packages[@]}"; do
  name=${spec%@*}; name=${name#@}; name=${name//\//-}-${spec##*@}
  tgz=$deps/$name.tgz
  [ -f "$tgz" ] || (cd "$deps" && npm pack --silent "$spec" >/dev/null)
  if [ ! -d "$npm_android/$name" ]; then
    tmp=$(mktemp -d)
    tar -xzf "$tgz" -C "$tmp" package/android/src/main
    mv "$tmp/package/android/src/main" "$npm_android/$name"
    rm -rf "$tmp"
    cp -r "$npm_android/$name/java/." "$npm_sources/"
  fi
done

# 2. classes of the AARs
unpack_classes() { # <aar folder> <classes folder>
  local jar
  mkdir -p "$2"
  for jar in "$1"/*/classes.jar "$1"/*/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -q -o "$jar" -d "$2"
  done
}
stamp=$target/aars/.classes-done
if [ ! -f "$stamp" ] || [ "$(find "$aars" -newer "$stamp" -name classes.jar | head -1)" ]; then
  unpack_classes "$aars/main" "$target/classes"
  unpack_classes "$aars/test" "$target/test-classes"
  touch "$stamp"
fi

# 3. resources, linked again only when they or the AARs changed. aapt (v1) refuses a few forms
#    that aapt2 writes into AAR values files: <id name=.../>, <attr name="android:..."
#    format=.../>, and ids referenced before anything defines them; they are rewritten in a copy.
#    R.java is compiled here, once, into target/classes, where kotlinc and javac read it.
manifest=$target/AndroidManifest.xml
inputs=$(for f in "$root/build/android.sh" "$root/build/fix-aar-res.py" "$root/build/merge-manifest.py" "$root/src/main/AndroidManifest.xml" \
             "$root/src/main/res" "$root/stubs/res" "$root/src/main/assets" "$aars/main" "$npm_android"; do
           [ -e "$f" ] && find "$f" -type f -printf '%p %s %T@\n' | sort
         done | md5sum | cut -d' ' -f1)
res_stamp=$target/resources.stamp
if [ ! -f "$res_stamp" ] || [ "$(cat "$res_stamp")" != "$inputs" ] || [ ! -f "$target/resources.ap_" ]; then
  res_copy=$target/aar-res
  rm -rf "$res_copy"
  mkdir -p "$res_copy"
  # stubs/res: the resources of the SDK stand-ins (stubs/sdk), with an R for each SDK module
  res_args=(-S "$root/src/main/res" -S "$root/stubs/res")
  packages=(com.ixrerex.auth com.ixrerex.face com.ixrerex.nv)
  for dir in "$aars"/main/*/; do
    name=$(basename "$dir")
    if [ -f "$dir/AndroidManifest.xml" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && packages+=("$pkg")
    fi
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
    cp -r "$dir/res" "$res_copy/$name"
    res_args+=(-S "$res_copy/$name")
  done
  for dir in "$npm_android"/*/; do
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  done
  python3 "$root/build/fix-aar-res.py" "$res_copy"
  python3 "$root/build/merge-manifest.py" "$root/src/main/AndroidManifest.xml" "$manifest" "$aars"/main/*/AndroidManifest.xml
  res_args+=(-S "$res_copy/ids")

  extra=$(printf '%s\n' "${packages[@]}" | grep -vx 'com.zalmeza.sales' | sort -u | paste -sd: -)
  gen=$target/generated-sources/r
  rm -rf "$gen"
  mkdir -p "$gen"
  assets=()
  [ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$manifest" \
    "${res_args[@]}" "${assets[@]}" \
    -I "$framework" \
    --extra-packages "$extra" \
    -J "$gen" \
    -F "$target/resources.ap_"
  mkdir -p "$target/classes"
  find "$gen" -name '*.java' > "$target/r-sources.txt"
  javac -nowarn -source 8 -target 8 -Xlint:-options -encoding UTF-8 -d "$target/classes" @"$target/r-sources.txt"
  # new resource ids are inlined into the app's classes: make javac compile all of them again
  rm -rf "$target/maven-status"
  echo "$inputs" > "$res_stamp"
fi

# 4. where Robolectric finds them
config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=com.zalmeza.sales
EOF
