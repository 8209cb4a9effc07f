#!/bin/bash
# Compiles and links src/main/res with Debian's aapt2. Every resource keeps the id that the
# committed R.java gives it (--stable-ids), so that R.java is the R that is compiled.
# Usage: aapt-link.sh TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
target=$1
framework=$2
mkdir -p "$target/aapt" "$target/test-config/com/android/tools"
awk '/public static final class/ { type = $5 }
     /public static final int/ { split($5, kv, "[=;]"); print "com.wellevo.lvp:" type "/" kv[1] " = " kv[2] }' \
    src/main/java/com/wellevo/lvp/R.java > "$target/aapt/stable-ids.txt"
rm -f "$target/aapt/res.zip"
aapt2 compile --dir src/main/res -o "$target/aapt/res.zip"
aapt2 link -o "$target/aapt/app.apk" -I "$framework" --manifest src/main/AndroidManifest.xml \
    --stable-ids "$target/aapt/stable-ids.txt" "$target/aapt/res.zip"
cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(realpath "$target/aapt/app.apk")
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_custom_package=com.wellevo.lvp
PROPS
