#!/usr/bin/env bash
# Builds the library, compiles the example against its jar and runs it.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B package -DskipTests
mvn -q -B dependency:build-classpath -Dmdep.includeScope=runtime -Dmdep.outputFile=target/example/classpath.txt
cp="target/olg-csv-1.0-SNAPSHOT.jar:$(cat target/example/classpath.txt)"
javac -cp "$cp" -d target/example example/*.java
java -cp "target/example:$cp" example.Example example/people.csv example/person.xml target/example/people.ods
