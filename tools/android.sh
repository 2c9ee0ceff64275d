#!/usr/bin/env bash
# Android build step. Maven runs it (exec-maven-plugin, phase generate-sources) in the project directory, after
# maven-dependency-plugin has copied every AAR to target/aar/main (compile+runtime scope) and target/aar/test (test).
#  0. gathers the sources to compile into target/java
#  1. unzips each AAR; its classes (classes.jar, libs/*.jar) go to target/classes or target/test-classes,
#     where kotlinc, javac and surefire find them
#  2. makes the AARs' resources (written for aapt2) readable by aapt v1
#  3. aapt: target/generated-sources/r/<app package>/R.java (+ a small R per library package) and
#     target/android/resources.ap_ (binary resources + manifest, for Robolectric's binary resource mode)
#  4. target/test-classes/com/android/tools/test_config.properties, which points Robolectric at them
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # API 29, Debian package android-framework-res
MANIFEST=src/main/AndroidManifest.xml

if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    echo "tools/android.sh: installing Debian's aapt, android-framework-res and unzip" >&2
    apt-get update -qq >/dev/null 2>&1 || true
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >/dev/null 2>&1 \
      || { echo "tools/android.sh: apt-get install aapt android-framework-res unzip failed" >&2; exit 1; }
  else
    echo "tools/android.sh: needs Debian's aapt, android-framework-res and unzip (apt-get install ...)" >&2
    exit 1
  fi
fi

# 0. the sources to compile: src/main/java and the library stand-ins in stubs/java, less the files that
#    tools/left-out.txt lists (one path under src/main/java a line; the README says why each stays out)
rm -rf $T/java && mkdir -p $T/java
cp -a src/main/java/. stubs/java/. $T/java/
sed '/^\s*#/d;/^\s*$/d' tools/left-out.txt | while read -r f; do rm -f "$T/java/$f"; done

# 1. AARs -> class directories
explode() { # $1: directory holding .aar files, $2: where their classes go
  mkdir -p "$2"
  local aar jar jars=()
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    rm -rf "${aar%.aar}" && unzip -qo "$aar" -d "${aar%.aar}"
    for jar in "${aar%.aar}"/classes.jar "${aar%.aar}"/libs/*.jar; do
      if [ -e "$jar" ]; then jars+=("$jar"); unzip -qo "$jar" -d "$2"; fi
    done
  done
  rm -f "$2"/META-INF/MANIFEST.MF
  if [ ${#jars[@]} -gt 0 ]; then
    local dup
    dup=$(for jar in "${jars[@]}"; do unzip -Z1 "$jar"; done | grep '\.class$' | sort | uniq -d | head -5)
    if [ -n "$dup" ]; then echo "tools/android.sh: WARNING: classes in more than one AAR (align their versions):" $dup >&2; fi
  fi
}
explode $T/aar/main $T/classes
explode $T/aar/test $T/test-classes

# 2. aapt v1 compatibility: the AARs' resources are written for aapt2
L=$T/aar/main
rm -rf $L/*/res/*-v[3-9][0-9]   # API 30+ variants need framework resources the API 29 framework-res.apk lacks
values=($L/*/res/values*/*.xml)
# <macro name="m">value</macro> (Material 1.6+): write each @macro/m out as its value, drop the definitions
macros=$(perl -0777 -ne 'print "$1\t$2\n" while /<macro name="([^"]+)">(.*?)<\/macro>/gs' "${values[@]}" /dev/null)
if [ -n "$macros" ]; then
  MACROS="$macros" perl -0777 -pi -e 'BEGIN { %m = map { split /\t/, $_, 2 } split /\n/, $ENV{MACROS} }
    for my $i (1..5) { s{\@macro/(\w+)}{ exists $m{$1} ? $m{$1} : "\@macro/$1" }ge } s{\s*<macro\b.*?</macro>}{}gs;
  ' $(grep -rl 'macro' $L/*/res --include='*.xml')
fi
# android: attributes newer than framework-res.apk (lStar, API 31) become plain attributes android_X: the R fields
# keep their names (Styleable_android_X)
missing=$(comm -23 \
  <(cat "${values[@]}" /dev/null | grep -oE 'name="android:[A-Za-z0-9_]+"' | cut -d: -f2 | tr -d '"' | sort -u) \
  <(aapt dump resources "$FRAMEWORK" | grep -oE 'android:attr/[A-Za-z0-9_]+' | cut -d/ -f2 | sort -u))
[ -e "${values[0]}" ] && MISSING="$missing" perl -0777 -pi -e '
  my %missing = map { $_ => 1 } split " ", $ENV{MISSING};
  s{<id\b}{<item type="id"}g;                                                        # <id name="x"/>
  s{<dimen name="([^"]+)">([^<]*%)</dimen>}{<item name="$1" type="dimen">$2</item>}g;   # a fraction as <dimen>
  s{<attr\b[^>]*>}{ my $t = $&; $t =~ s/\s+format="[^"]*"// if $t =~ /name="android:/; $t }ge;  # android:x is a reference
  s{name="android:(\w+)"}{ $missing{$1} ? "name=\"android_$1\"" : $& }ge;
  s{<declare-styleable\b.*?</declare-styleable>}{                                     # one attr twice in a styleable
    my %seen; (my $b = $&) =~ s{\s*<attr\b[^>]*\bname="([^"]+)"[^>]*/>}{ $seen{$1}++ ? "" : $& }ge; $b }gse;
' "${values[@]}"
mkdir -p $T/aar/compat-res/values
{ echo '<resources>'
  for a in $missing; do echo "  <attr name=\"android_$a\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>"; done
  # aapt v1 wants every id that a layout names as @id/x declared up front
  cat $L/*/res/*/*.xml /dev/null | grep -oE '"@\+?id/[A-Za-z0-9_]+"' | cut -d/ -f2 | tr -d '"' | sort -u \
    | sed 's|.*|  <item type="id" name="&"/>|'
  echo '</resources>'; } > $T/aar/compat-res/values/compat.xml

# 3. aapt: app resources first (they win), then every library's, linked against the framework
res=() pkgs=()
for m in $T/aar/main/*/AndroidManifest.xml; do
  [ -e "$m" ] || continue
  if [ -d "$(dirname "$m")/res" ]; then res+=(-S "$(dirname "$m")/res"); fi
  pkgs+=("$(grep -o 'package="[^"]*"' "$m" | head -1 | cut -d'"' -f2)")
done
app_pkg=$(grep -o 'package="[^"]*"' $MANIFEST | head -1 | cut -d'"' -f2)
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
R=$T/generated-sources/r
rm -rf $R
mkdir -p $R $T/android
aapt package -f -m --auto-add-overlay \
  -M $MANIFEST -S src/main/res "${res[@]}" -S $T/aar/compat-res "${assets[@]}" \
  -I "$FRAMEWORK" -J $R -F $T/android/resources.ap_

# Library code reads its own R (androidx.appcompat.R$attr.colorPrimary ...). Rather than a full copy of R per library
# (aapt --extra-packages: a million lines to compile), each library R's classes extend the app's: the JVM resolves
# a static field through superclasses, so libraries see the app's ids, as in an APK.
app_r=$R/${app_pkg//.//}/R.java
sed -i 's/public static final class /public static class /' "$app_r"
types=$(grep -o 'public static class [a-z_]*' "$app_r" | cut -d' ' -f4)
for p in $(printf '%s\n' "${pkgs[@]}" | grep -vx "$app_pkg" | sort -u); do
  mkdir -p "$R/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    for t in $types; do echo "  public static final class $t extends $app_pkg.R.$t {}"; done
    echo "}"; } > "$R/${p//.//}/R.java"
done

# 4. Robolectric's build-system integration file
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/$MANIFEST
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/android/resources.ap_
android_custom_package=$app_pkg
PROPS
