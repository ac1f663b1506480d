#!/usr/bin/env bash
# Compiles the manifest and resources with Debian's aapt (API 29 framework), merged with the
# AARs' resources: the R classes the code imports go to <target>/generated-sources/r, the
# resource package to <target>/resources.ap_, and Robolectric's test_config.properties points at
# both. Usage: resources.sh <src/main> <libs/target> <target>
set -euo pipefail
main=$1; libs=$2; target=$3
framework=/usr/share/android-framework-res/framework-res.apk
gen="$target/generated-sources/r"
rm -rf "$gen" && mkdir -p "$gen" "$target/test-classes/com/android/tools"
res_args=(-S "$main/res")
for d in "$libs"/aar-res/*/res; do res_args+=(-S "$d"); done
# The app's own module packages whose R the code imports (none that the first commit holds).
modules=com.quavatro.ingkee.base.ui:com.wellara.gaia.rmbasecomponent:com.wellara.gaia.commoncomponent
modules+=:com.wellara.gaia.imbizcomponent:com.wellara.gaia.rmusercomponent:com.wellara.gaia.videochat
modules+=:com.wellara.gaia.gslogincomponent:com.wellara.gaia.web:com.wellara.gaia.finance
modules+=:com.wellara.gaia.hallcomponent:com.wellara.gaia.checkupdate:com.quavatro.ingkee.log.upload
modules+=:com.obronix.common.user:com.obronix.common.core:com.galtavel.commandmanager:com.webank.facelight
modules+=:com.quavatro.ingkee.swipeback
extra=$(sort -u "$libs/aar-packages.txt" | paste -sd: -):$modules
assets=()
[ -d "$main/assets" ] && assets=(-A "$main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$gen" --custom-package com.wellara.gaia --extra-packages "$extra" \
  -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$main/AndroidManifest.xml
android_custom_package=com.wellara.gaia
PROPS
