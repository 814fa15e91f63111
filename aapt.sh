#!/bin/sh
# Unpacks the AAR dependencies' classes into target/classes, links all resources into R and
# target/resources.ap_, and writes BuildConfig.
set -e
cd target
mkdir -p classes generated-sources/r/it/brarivia/hr
S=""; P=""
for f in aars/*.aar; do
  d=${f%.aar}; rm -rf $d; mkdir -p $d; (cd $d && jar xf ../$(basename $f) classes.jar AndroidManifest.xml res 2>/dev/null || true)
  [ -f $d/classes.jar ] && (cd classes && jar xf ../$d/classes.jar)
  # aapt 1 knows ids declared as <item type="id">, not the newer <id> tag
  [ -d $d/res ] && S="$S -S $d/res" && sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' $d/res/values*/*.xml 2>/dev/null || true
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
aapt package -f -m --auto-add-overlay -J generated-sources/r -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
  -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${P#:} -F resources.ap_
cat > generated-sources/r/it/brarivia/hr/BuildConfig.java <<'JAVA'
package it.brarivia.hr;

public final class BuildConfig {
    public static final String FILE_PROVIDER_AUTHORITY = "it.brarivia.hr.fileprovider";
}
JAVA
