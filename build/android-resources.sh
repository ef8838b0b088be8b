#!/usr/bin/env bash
# Puts the classes of each AAR on the class path and compiles the app's and the AARs' resources
# with aapt into target/resources.ap_ and one R (plus R2 for app packages) per package.
set -euo pipefail
fw="$1"
t=target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes" "$t/generated-sources/r"

res_args=(-S src/main/res)
packages=(com.zaldator.m18base com.zaldator.m18core com.zaldator.m18common com.zaldator.m18leaveessp
  com.zaldator.m18attessp com.zaldator.m18claimessp com.zaldator.m18payessp com.zaldator.m18recruitessp
  com.zaldator.m18roster com.zaldator.m18schedule com.zaldator.m18telescope com.zaldator.m18hklawessp
  com.zaldator.m18erptrdg com.zaldator.m18workflow com.zaldator.m18push com.zaldator.statelayout)
app_packages=("${packages[@]}")

unpack() { # aar, classes folder
  local aar="$1" out="$2" d
  d="$t/aar-x/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$out"
  for jar in "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"; done
  rm -rf "$out/META-INF"
}

for aar in "$t"/aars/*.aar; do
  [ -f "$aar" ] || continue
  unpack "$aar" "$t/classes"
  d="$t/aar-x/$(basename "$aar" .aar)"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 does not take these aapt2 forms
    find "$d/res" -path '*/values*/*.xml' -exec perl -pi -e \
      's#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g; s#(<attr name="android:[^"]*")\s+format="[^"]*"#$1#g; s#<attr format="[^"]*"\s+(name="android:)#<attr $1#g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec perl -pi -e 's#"\@id/#"\@+id/#g' {} +
    res_args+=(-S "$d/res")
  fi
  if [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ]; then
    packages+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
for aar in "$t"/test-aars/*.aar; do
  [ -f "$aar" ] || continue
  [ -f "$t/aars/$(basename "$aar")" ] && continue
  unpack "$aar" "$t/test-classes"
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$fw" "${res_args[@]}" \
  "${assets[@]}" -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

for p in "${app_packages[@]}"; do
  dir="$t/generated-sources/r/${p//.//}"
  sed 's/\bclass R\b/class R2/' "$dir/R.java" > "$dir/R2.java"
done
