#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs to target/aars/{main,test}.
#   $1 = project basedir, $2 = target dir, $3 = framework-res.apk (android.jar for aapt v1)
set -euo pipefail
BASE=$1; TARGET=$2; FRAMEWORK=$3
APP_PKG=com.telnono.daily.live.forecast

# -- unzip each copied .aar into its own folder ------------------------------------------------
for kind in main test; do
  for f in "$TARGET/aars/$kind"/*.aar; do
    [ -f "$f" ] || continue
    d="${f%.aar}"; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
  done
done

# -- classes.jar (+ libs/*.jar) of every AAR onto the class path -------------------------------
extract_classes() {  # $1 = dir of unpacked AARs, $2 = class output dir
  mkdir -p "$2"
  for aar in "$1"/*/; do
    [ -d "$aar" ] || continue
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
  done
  rm -rf "$2/META-INF"; return 0
}
extract_classes "$TARGET/aars/main" "$TARGET/classes"
extract_classes "$TARGET/aars/test" "$TARGET/test-classes"

# -- aapt v1: R for the app and every library package with resources; resource apk -------------
RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
for aar in "$TARGET"/aars/main/*/; do
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    RES_ARGS+=(-S "$aar/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && PKGS+=("$pkg")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
rm -rf "$TARGET/generated-sources/r"; mkdir -p "$TARGET/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" -J "$TARGET/generated-sources/r" \
  --extra-packages "$EXTRA" \
  -F "$TARGET/resources.ap_"
echo "aapt: R for $APP_PKG + $EXTRA"

# -- self-signed cert for the HTTPS stand-in server, and a trust store holding it -------------
if [ ! -f "$TARGET/stub-trust.p12" ]; then
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
    -dname CN=api.accuweather.com \
    -ext SAN=dns:api.accuweather.com,dns:stock.todayweather.co,dns:maps.googleapis.com,dns:localhost,ip:127.0.0.1 \
    -keystore "$TARGET/stub-server.p12" -storetype PKCS12 -storepass changeit -keypass changeit 2>/dev/null
  keytool -exportcert -rfc -alias stub -keystore "$TARGET/stub-server.p12" -storepass changeit -file "$TARGET/stub.crt" 2>/dev/null
  keytool -importcert -noprompt -alias stub -file "$TARGET/stub.crt" \
    -keystore "$TARGET/stub-trust.p12" -storetype PKCS12 -storepass changeit 2>/dev/null
fi
