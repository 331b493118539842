#!/bin/bash
# Unpacks the support-library era AARs that Maven copied to target/aar (classes into
# target/classes, resources and manifests under target/aar-x), then compiles src/main/res
# with Debian's aapt against the framework's resources: R.java for the app and for every
# library package goes to target/generated-sources/r, the resource apk to target/resources.ap_.
set -e
cd "$(dirname "$0")/.."
EXTRA="$1"
T=target
mkdir -p $T/classes $T/aar-x $T/generated-sources/r
RES_ARGS=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-x/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && unzip -qo "../../../$aar")
    [ -f "$dir/classes.jar" ] && (cd $T/classes && unzip -qo "../aar-x/$name/classes.jar")
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && (cd $T/classes && unzip -qo "../../$j"); done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && EXTRA="$EXTRA:$pkg"
  fi
done
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "${EXTRA#:}"
