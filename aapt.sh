#!/bin/sh
# Unpacks the AARs' classes into target/classes and links all resources into target/app.apk and R.
cd target
mkdir -p aarx r
for a in dependency/*.aar; do
  d=aarx/$(basename $a .aar)
  unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d classes
  [ -d $d/res ] || continue
  sed -i 's/<id name=/<item type="id" name=/' $d/res/values/values.xml 2>/dev/null
  s="$s -S $d/res"
  p="$p:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $s \
  -I /usr/share/android-framework-res/framework-res.apk -J r -F app.apk --extra-packages ${p#:}
