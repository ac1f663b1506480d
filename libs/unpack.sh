#!/usr/bin/env bash
# Unpacks each AAR in $1/aars: its classes (and the jars it carries) into $1/classes, its
# resources into $1/aar-res/<name>/res, and its package into $1/aar-packages.txt.
# Debian's aapt refuses <id name="x"/> in values files (they become <item type="id" name="x"/>)
# a format on a framework attribute that a styleable names (it is dropped), and a layout's
# reference to an id declared further down (it declares the id: "@+id/").
set -euo pipefail
target=$1
mkdir -p "$target/classes" "$target/aar-res"
: > "$target/aar-packages.txt"
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  work="$target/aar-unzipped/$name"
  rm -rf "$work" && mkdir -p "$work"
  unzip -q -o "$aar" -d "$work"
  for jar in "$work"/classes.jar "$work"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
  done
  rm -f "$target"/classes/META-INF/*.SF "$target"/classes/META-INF/*.RSA "$target"/classes/META-INF/*.DSA
  if [ -d "$work/res" ] && [ -n "$(ls -A "$work/res")" ]; then
    rm -rf "$target/aar-res/$name" && mkdir -p "$target/aar-res/$name"
    cp -r "$work/res" "$target/aar-res/$name/res"
    find "$target/aar-res/$name/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"\s*/>#<attr name="\1"/>#g' {} +
    find "$target/aar-res/$name/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  fi
  sed -n -E 's/.*package="([^"]+)".*/\1/p' "$work/AndroidManifest.xml" | head -1 >> "$target/aar-packages.txt"
done
