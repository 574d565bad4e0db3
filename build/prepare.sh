#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that the dependency plugin fetched, puts their
# classes into target/classes (androidx.test's into target/test-classes), so that both compilers and
# the tests find them on the class path that Maven gives, links the app's and the AARs' resources with Debian's aapt
# (R classes into target/generated-sources/r, resources into target/app.apk for Robolectric), and
# stages the sources that the compilers see in target/src: src/main/java and stubs/, less the files
# that build/left-out.txt names.
set -euo pipefail
T=target
A=$T/aars
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# R packages that the code imports and that no AAR and no source R.java of the first commit holds
APP_PACKAGES="com.app.mobile.ui.core:com.app.mobile.ui.flop:com.rendador.mobile.ui.recall:com.b.w.mob.ui.home:com.b.w.ad.gromore:com.mobile.assetsfog.decode:app.quiz:com.app.mobile.ui.map:com.app.mobile.ui.pwheel:com.player.mob.ui.musictimer:com.jaldeto.puzzle.mobile.ui.core"

mkdir -p "$A/x"
for f in "$A"/*.aar; do
  d="$A/x/$(basename "$f" .aar)"
  [ -d "$d" ] && continue
  mkdir -p "$d"
  unzip -qo "$f" -d "$d"
  # aapt 1 takes no <id name="x"/> tag in values: write it as an item
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  fi
  rm -f "$T/classes/.aars-unpacked"
done

if [ ! -f "$T/classes/.aars-unpacked" ] || [ ! -f "$T/test-classes/.aars-unpacked" ]; then
  mkdir -p "$T/classes" "$T/test-classes"
  for d in "$A"/x/*; do
    out="$T/classes"
    case "$d" in */monitor-*) out="$T/test-classes" ;; esac
    unzip -qo "$d/classes.jar" -d "$out"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
  done
  touch "$T/classes/.aars-unpacked" "$T/test-classes/.aars-unpacked"
fi

res=(-S src/main/res)
pkgs="$APP_PACKAGES"
for d in "$A"/x/*; do
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f | head -1)" ]; then res+=(-S "$d/res"); fi
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  pkgs="$pkgs:$p"
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r"
aapt package -f -m -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  --auto-add-overlay --extra-packages "$pkgs" -I "$FRAMEWORK" -F "$T/app.apk"

rm -rf "$T/src"
mkdir -p "$T/src"
left=$(sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' build/left-out.txt)
for root in src/main/java stubs; do
  [ -d "$root" ] || continue
  (cd "$root" && find . -type f \( -name '*.kt' -o -name '*.java' \)) | sed 's|^\./||' | while read -r f; do
    if ! grep -qxF "$root/$f" <<<"$left"; then
      mkdir -p "$T/src/$(dirname "$f")"
      cp "$root/$f" "$T/src/$f"
    fi
  done
done
