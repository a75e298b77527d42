# Unzip the AARs copied to $1, put their classes into $2/classes, link every res folder
# with Debian's aapt against the framework's resources, and write R.java for each package.
aar=$1; out=$2; RES=""; PKGS=""
mkdir -p $out/classes $out/generated-sources/r
for f in $aar/*.aar; do d=${f%.aar}; rm -rf $d; unzip -qo $f -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $out/classes -x 'META-INF/*'
  # aapt 1 knows <item type="id">, not the <id> tag that newer AARs use
  [ -f $d/res/values/values.xml ] && sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' $d/res/values/values.xml
  [ -d $d/res ] && RES="$RES -S $d/res"
  [ -s $d/R.txt ] && PKGS="$PKGS:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
done
# the app's own R packages go into --extra-packages too
APP=com.jalterio.api.ysbyeb:org.quavetor.app:com.pelnelix.ventures:com.pelnelix.ventures.share:com.pelnelix.ventures.usercenter:com.pelnelix.ventures.navigation:com.pelnelix.ventures.activity.popup:com.pelnelix.ventures.tm_qing_news:com.pelbelio.news.mobile.live_xm:com.quavovik.tm_new_time:com.quavovik.tm_own_find
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res $RES -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $out/generated-sources/r -F $out/resources.ap_ --extra-packages $APP$PKGS
