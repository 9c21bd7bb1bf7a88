#!/usr/bin/env bash
# Compiles the app's resources with Debian's aapt, as Gradle would: unpacks the AARs that
# Maven copied to target/aar, puts their classes in target/classes, makes aapt1 able to read
# their res, then writes target/resources.ap_, the R classes and the merged manifest.
# Usage: aapt-res.sh <basedir> <target> <applicationId> <extra R packages, colon separated>
set -euo pipefail
base=$1 target=$2 appid=$3 extra=${4:-}
aars=$target/aars
mkdir -p "$aars" "$target/classes" "$target/generated-sources/r"
packages=() resdirs=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar) dir=$aars/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
    done
    if [ -d "$dir/res" ]; then
      # aapt1 knows no <id> tag, no format on android: attrs, and no forward @id/ references.
      find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr[^>]*name="android:[^"]*")[^>]*format="[^"]*"#\1#g' \
        -e 's#(<attr[^>]*)format="[^"]*"([^>]*name="android:)#\1\2#g' {} +
      find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  fi
  [ -d "$dir/res" ] && resdirs+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
[ -n "$extra" ] && packages+=("${extra//:/ }")
sed "s/\${applicationId}/$appid/g" "$base/src/main/AndroidManifest.xml" > "$target/AndroidManifest.xml"
extras=$(echo ${packages[*]} | tr ' ' ':')
stubres=()
[ -d "$base/stubs/res" ] && stubres=(-S "$base/stubs/res")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$target/AndroidManifest.xml" \
  -S "$base/src/main/res" "${stubres[@]}" "${resdirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  --extra-packages "$extras" -F "$target/resources.ap_"
echo "aapt-res: $(( ${#resdirs[@]} / 2 + 1 )) res dirs, $(find "$target/generated-sources/r" -name R.java | wc -l) R classes"
