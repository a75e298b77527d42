#!/usr/bin/env bash
# Starts the stub server and the app under Robolectric, and prints what the screens show.
set -e
cd "$(dirname "$0")"
mvn -B -ntp -q test-compile
mvn -B -ntp -q exec:java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=18080 -Dexec.classpathScope=test -Dexec.mainClass=com.jalterio.api.ysbyeb.AppStart
