#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to <build>/aars (their classes go to <build>/classes) and
# runs Debian's aapt over src/main/res and every AAR's res: R.java for the app, the library and
# each AAR package, and the resource package <build>/ylInside.ap_ that Robolectric reads.
set -euo pipefail
B=$1
cd "$(dirname "$0")/.."
mkdir -p "$B/aar" "$B/classes" "$B/generated-sources/r"
res=() pkgs=com.dorverix.lyklibrary
for f in "$B"/aars/*.aar; do
  d="$B/aar/$(basename "$f" .aar)"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      # cube-sdk's loadmore is replaced by the one in stubs/java (the code calls a later form of it)
      [ -f "$j" ] && { unzip -q -o "$j" -d "$B/classes" -x 'META-INF/*' 'in/srain/cube/views/loadmore/*' || [ $? = 11 ]; }
    done
    touch "$d"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -J "$B/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -F "$B/ylInside.ap_"
