#!/usr/bin/env bash
# Kotlin compile check of the whole tree, build-excluded.txt ignored: prints the compiler's errors by file.
# usage: tools/kcheck.sh [BUILD_DIR]   (a build dir of its own, so that it can run beside other builds)
D=${1:-/tmp/kcheck}; cd "$(dirname "$0")/.." || exit 1
mvn -o -B -DbuildDir="$D" -DexcludeList=/dev/null generate-sources kotlin:compile@compile > "$D.log" 2>&1
grep -E '^\[ERROR\] /' "$D.log" | sed -E "s#^\[ERROR\] ##; s#^$D/generated-sources/included/#src/main/java/#; s#^$PWD/##" | sort -u
grep -q 'BUILD SUCCESS' "$D.log" && echo "kcheck: no errors" || echo "kcheck: $(grep -c '^\[ERROR\] /' "$D.log") errors, log $D.log"
