#!/usr/bin/env bash
# Stages the sources that the build compiles: src/main/java minus the files that README.md lists under
# "Files outside the build" (kotlin-maven-plugin has no excludes). Each listed line is "- `path`",
# relative to src/main/java/com/zenrolia/studio/, between the outside-build markers.
# Usage: stage-sources.sh BASEDIR STAGEDIR
set -euo pipefail
base=$1 stage=$2
src=$base/src/main/java
app=com/zenrolia/studio
rm -rf "$stage"; mkdir -p "$stage"
cp -rp "$src/." "$stage/"
n=0
while read -r f; do
  [ -n "$f" ] || continue
  if [ -f "$stage/$app/$f" ]; then rm "$stage/$app/$f"; n=$((n+1)); else echo "stage-sources: listed but absent: $f" >&2; fi
done < <(sed -n '/<!-- outside-build:begin -->/,/<!-- outside-build:end -->/s/^- `\([^`]*\)`.*/\1/p' "$base/README.md")
echo "stage-sources: $(find "$stage" -name '*.kt' -o -name '*.java' | wc -l) files staged, $n outside the build"
