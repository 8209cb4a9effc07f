#!/bin/bash
# Starts the app in Robolectric, its host here, and prints the screens it shows; lines on standard
# input drive it (see README).
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test
exec java -Drobolectric.usePreinstrumentedJars=false -Djava.security.manager=allow \
    -cp "target/test-classes:target/classes:target/test-config:$(cat target/classpath.txt)" \
    org.junit.runner.JUnitCore com.wellevo.lvp.Start
