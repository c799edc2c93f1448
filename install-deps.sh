#!/bin/sh
# System packages the Maven build needs (Debian 12, as root): Debian's aapt makes R and the resource
# apk against API 29's framework-res.apk. JDK 17 and Maven are on the machine already.
set -e
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null \
   || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y --no-install-recommends aapt android-framework-res unzip
fi
