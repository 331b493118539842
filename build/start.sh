#!/bin/bash
# Starts the program: the local stand-in server, then MainActivity under Robolectric with the real
# MyApplication; screens (PNG) and their texts are written to target/screens/.
set -e
cd "$(dirname "$0")/.."
mvn -B -q test -Dtest=ProgramStart -Dsurefire.failIfNoSpecifiedTests=false "$@"
echo "screens and texts: $(pwd)/target/screens"
ls target/screens
