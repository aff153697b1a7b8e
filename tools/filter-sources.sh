#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (before kapt/compile).
# Mirrors src/main/java into target/generated-sources/included as a tree of symlinks, leaving out every
# file listed in build-excluded.txt (project-relative paths, one per line, '#' comments and blank lines ok).
# <build><sourceDirectory> points at the mirror, so kapt, kotlinc and javac never see the listed files.
set -euo pipefail
BASE=${1:-$(pwd)}
SRC=$BASE/src/main/java
OUT=${2:-$BASE/target}/generated-sources/included
LIST=${3:-$BASE/build-excluded.txt}
rm -rf "$OUT"; mkdir -p "$OUT"
[ -d "$SRC" ] || exit 0
tmp=$(mktemp -d); trap 'rm -rf "$tmp"' EXIT
: > "$tmp/excluded"
if [ -f "$LIST" ]; then
  sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e 's/^[[:space:]]*//' -e 's|^\./||' -e '/^$/d' "$LIST" | sort -u > "$tmp/excluded"
fi
(cd "$BASE" && find src/main/java -type f | LC_ALL=C sort) > "$tmp/all"
LC_ALL=C sort -o "$tmp/excluded" "$tmp/excluded"
# listed but not present: probably a typo, say so (not fatal)
LC_ALL=C comm -13 "$tmp/all" "$tmp/excluded" | sed 's/^/[filter-sources] WARNING: listed in build-excluded.txt but not found: /' >&2
LC_ALL=C comm -23 "$tmp/all" "$tmp/excluded" > "$tmp/kept"
n=0
while IFS= read -r rel; do
  sub=${rel#src/main/java/}
  mkdir -p "$OUT/$(dirname "$sub")"
  ln -s "$BASE/$rel" "$OUT/$sub"
  n=$((n+1))
done < "$tmp/kept"
echo "[filter-sources] $n files mirrored, $(LC_ALL=C comm -12 "$tmp/all" "$tmp/excluded" | wc -l) excluded via build-excluded.txt"
