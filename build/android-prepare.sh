#!/usr/bin/env bash
# Android build steps that Maven cannot do by itself. Called from pom.xml by exec-maven-plugin
# in phase generate-sources, after maven-dependency-plugin:build-classpath has written the
# paths of every resolved *.aar (all scopes) to target/aar.classpath.
#   1. explode each AAR into target/aar-exploded/<artifact>-<version>-<hash>/, patch its res/ for aapt v1
#   2. unzip its classes.jar + libs/*.jar into target/classes (=> on compile AND test class paths)
#   3. merge assets (AARs first, then src/main/assets) into target/merged-assets
#   4. aapt v1: R.java for the app package + every AAR package that has res/ + extra packages
#      into target/generated-sources/r, and the binary resources apk target/resources.ap_
#   5. Robolectric's build-system config:
#      target/generated-test-resources/robolectric/com/android/tools/test_config.properties
# Usage: android-prepare.sh <basedir> <app-package> [extra.pkg.one:extra.pkg.two]
# Env: AAPT (default aapt), ANDROID_FRAMEWORK_RES (default Debian's API-29 framework-res.apk),
#      MIN_SDK (21), TARGET_SDK (34)
set -euo pipefail
BASEDIR=$(cd "${1:?basedir}" && pwd)
APP_PKG=${2:?app package}
EXTRA_PKGS=${3:-}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MIN_SDK=${MIN_SDK:-21}
TARGET_SDK=${TARGET_SDK:-34}

T=$BASEDIR/target
AAR_LIST=$T/aar.classpath
EXPL=$T/aar-exploded
CLASSES=$T/classes
GEN=$T/generated-sources/r
ASSETS=$T/merged-assets
APK=$T/resources.ap_
CFG=$T/generated-test-resources/robolectric/com/android/tools/test_config.properties
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
RES=$BASEDIR/src/main/res
SRC_ASSETS=$BASEDIR/src/main/assets

die() { echo "android-prepare: $*" >&2; exit 1; }
command -v "$AAPT" >/dev/null || die "'$AAPT' not found (Debian: apt-get install aapt)"
[ -f "$FRAMEWORK_RES" ] || die "$FRAMEWORK_RES missing (Debian: apt-get install android-framework-res)"
[ -f "$AAR_LIST" ] || die "$AAR_LIST missing (maven-dependency-plugin:build-classpath must run first)"
[ -f "$MANIFEST" ] || die "$MANIFEST missing"

unzip_to() { # <zip> <dir>
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
zip_entries() { # <zip>: file entries
  if command -v unzip >/dev/null; then unzip -Z1 "$1"; else jar tf "$1"; fi | grep -v '/$' || true
}
# AAR res/ is written for aapt2; rewrite the aapt2-only idioms that aapt v1 rejects:
#  <id name="x"/>                      -> <item type="id" name="x"/>  ("Found tag id where item is expected")
#  <attr format=".." name="android:x"> -> <attr name="android:x">     ("Attribute "android:x" has already been defined")
#  forward "@id/x" in layouts etc.     -> "@+id/x"                    ("No resource found that matches the given name")
patch_res_for_aapt1() { # <res dir>
  find "$1" -name '*.xml' -type f ! -path '*/values*/*' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
  find "$1" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
}
jars_of() { local d=$1; shopt -s nullglob; local j; for j in "$d"/classes.jar "$d"/libs/*.jar; do echo "$j"; done; }

mkdir -p "$EXPL" "$CLASSES"
shopt -s nullglob

# --- 1+2: explode current AARs; prune AARs that are no longer dependencies ---------------
declare -A WANT=()
AARS=()
IFS=':' read -r -a AAR_PATHS < "$AAR_LIST" || true
for aar in "${AAR_PATHS[@]}"; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar)-$(printf '%s' "$aar" | md5sum | cut -c1-8)
  WANT[$name]=1; AARS+=("$aar|$name")
done
for d in "$EXPL"/*/; do
  name=$(basename "$d")
  if [ -z "${WANT[$name]:-}" ]; then       # dependency removed or version changed
    for j in $(jars_of "$d"); do zip_entries "$j" | (cd "$CLASSES" && xargs -r rm -f); done
    rm -rf "$d"; rm -f "$CLASSES/.aar-$name"
  fi
done
for entry in "${AARS[@]}"; do
  aar=${entry%%|*}; name=${entry##*|}; d=$EXPL/$name
  if [ ! -f "$d/.stamp" ] || [ "$aar" -nt "$d/.stamp" ]; then
    rm -rf "$d"; unzip_to "$aar" "$d"
    [ -d "$d/res" ] && patch_res_for_aapt1 "$d/res"
    touch "$d/.stamp"; rm -f "$CLASSES/.aar-$name"
  fi
  if [ ! -f "$CLASSES/.aar-$name" ]; then  # new AAR, or target/classes was cleaned
    for j in $(jars_of "$d"); do unzip_to "$j" "$CLASSES"; done
    touch "$CLASSES/.aar-$name"
  fi
done
rm -f "$CLASSES/META-INF/MANIFEST.MF"

# --- 3+4: resources -------------------------------------------------------------------
RES_ARGS=(); PKGS=()
[ -d "$RES" ] && RES_ARGS+=(-S "$RES")            # first -S wins: app overrides libraries
for entry in "${AARS[@]}"; do
  d=$EXPL/${entry##*|}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
ALL_EXTRA=$(printf '%s\n' "${PKGS[@]}" ${EXTRA_PKGS//:/ } | grep -vx "$APP_PKG" | grep . | sort -u | paste -sd: -)

# skip aapt (and so javac's recompile of ~40 MB of R.java) when no input changed
STAMP=$T/android-prepare.inputs
INPUTS=$( { echo "$APP_PKG|$ALL_EXTRA|$MIN_SDK|$TARGET_SDK|$FRAMEWORK_RES|${RES_ARGS[*]}"
            find "$MANIFEST" "$RES" "$SRC_ASSETS" "${AAR_PATHS[@]}" -type f -printf '%p %T@ %s\n' 2>/dev/null | sort; } | md5sum)
if [ -f "$APK" ] && [ -d "$GEN" ] && [ -f "$CFG" ] && [ "$(cat "$STAMP" 2>/dev/null)" = "$INPUTS" ]; then
  echo "android-prepare: resources up to date ($APK)"; exit 0
fi

rm -rf "$ASSETS"; mkdir -p "$ASSETS"
for entry in "${AARS[@]}"; do d=$EXPL/${entry##*|}; [ -d "$d/assets" ] && cp -r "$d/assets/." "$ASSETS/"; done
[ -d "$SRC_ASSETS" ] && cp -r "$SRC_ASSETS/." "$ASSETS/"

rm -rf "$GEN"; mkdir -p "$GEN"                    # aapt leaves stale R.java of dropped packages
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" "${RES_ARGS[@]}" -A "$ASSETS" \
  -J "$GEN" --extra-packages "$ALL_EXTRA" --output-text-symbols "$T" \
  -F "$APK"

# --- 5: Robolectric config (4.18.1 reads manifest, resource_apk and custom_package) -----
mkdir -p "$(dirname "$CFG")"
cat > "$CFG" <<PROPS
# written by build/android-prepare.sh; read by Robolectric's DefaultManifestFactory
android_merged_manifest=$MANIFEST
android_merged_resources=$RES
android_merged_assets=$ASSETS
android_resource_apk=$APK
android_custom_package=$APP_PKG
PROPS
echo "$INPUTS" > "$STAMP"
echo "android-prepare: ${#AARS[@]} AARs, $((${#RES_ARGS[@]}/2)) res dirs; R.java for $APP_PKG + $(echo "$ALL_EXTRA" | tr ':' '\n' | wc -l) extra packages; $APK"
