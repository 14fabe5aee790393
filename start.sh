#!/usr/bin/env bash
# Starts the app the way its host does: the backend replacement, then Robolectric showing SplashActivity.
set -euo pipefail
cd "$(dirname "$0")"
log=$(mktemp)
mvn -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test >"$log" 2>&1 || { cat "$log"; exit 1; }
java ${JAVA_OPTS:-} -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED \
  -Djavax.net.ssl.trustStore=target/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit \
  -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" launcher.Start "$@" 2>/dev/null
