#!/usr/bin/env bash
# Android build steps Maven has no plugin for: unpacks the AARs that maven-dependency-plugin copied
# into target/aar (their classes go to target/classes, so javac and the tests see them), gives
# every view id of com/zaltefen/education/R.java its fixed value through a public.xml, and runs
# Debian's aapt over the app's and the AARs' resources: it writes the R classes and the resource
# APK, and Robolectric's test_config.properties that points at them. Arguments: the build
# directory and the port of the backend stand-in (stubs/backend) that R.string.url_prefix names.
set -euo pipefail
target=$1
port=${2:-8443}
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$framework" ] || { echo "android-build: needs aapt and android-framework-res (apt-get install aapt android-framework-res)" >&2; exit 1; }

mkdir -p "$target/classes" "$target/aar-x"
res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar-x/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*' >/dev/null
    done
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done

# Fixed ids: one source, education/R.java.
fixed="$base/src/main/java/com/zaltefen/education/R.java"
gen="$target/generated-res/values"
mkdir -p "$gen"
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  sed -n 's/.*int \([A-Za-z0-9_]*\)=\(0x[0-9a-f]*\);.*/<item type="id" name="\1"\/><public type="id" name="\1" id="\2"\/>/p' "$fixed"
  echo '</resources>'
} > "$gen/fixed_ids.xml"
# The setting that points the app at its backend: the stand-in on this machine.
echo "<resources><string name=\"url_prefix\">localhost:$port</string></resources>" > "$gen/url_prefix.xml"

out="$target/generated-sources/r"
rm -rf "$out" && mkdir -p "$out"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" -S "$target/generated-res" "${res_args[@]}" \
  -A "$base/src/main/assets" -I "$framework" \
  --extra-packages "$extra" -J "$out" -F "$target/resources.ap_"

# A build that breaks the fixed ids fails here.
generated="$out/com/conicle/cimb/prod/R.java"
python3 - "$fixed" "$generated" <<'PY'
import re, sys
def ids(path):
    text = open(path).read()
    block = text[text.index("class id"):]
    block = block[:block.index("}")]
    return dict(re.findall(r"int (\w+)\s*=\s*(0x[0-9a-fA-F]+);", block))
fixed, made = ids(sys.argv[1]), ids(sys.argv[2])
bad = [k for k, v in fixed.items() if int(made.get(k, "0"), 16) != int(v, 16)]
if bad:
    sys.exit("android-build: ids not at their fixed values: " + ", ".join(bad[:20]))
PY

mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.conicle.cimb.prod
PROPS

# HTTPS for the backend stand-in (stubs/backend): a certificate for localhost and 127.0.0.1, and a
# trust store with it that the JVMs running the app use (javax.net.ssl.trustStore).
keys="$target/stubs"
if [ ! -f "$keys/truststore.p12" ]; then
  mkdir -p "$keys"
  keytool -genkeypair -keystore "$keys/server.p12" -storetype PKCS12 -storepass changeit -alias server \
    -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost -ext SAN=dns:localhost,ip:127.0.0.1 2>/dev/null
  keytool -exportcert -keystore "$keys/server.p12" -storepass changeit -alias server -file "$keys/server.cer" 2>/dev/null
  keytool -importcert -noprompt -keystore "$keys/truststore.p12" -storetype PKCS12 -storepass changeit \
    -alias server -file "$keys/server.cer" 2>/dev/null
fi
