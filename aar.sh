# Run by exec-maven-plugin (generate-sources) after maven-dependency-plugin copied every AAR to target/aar:
# unpacks each AAR, adds its classes.jar to target/classes, compiles all res and assets with Debian's aapt.
set -e
cd target && mkdir -p classes r && S= && P=
for a in aar/*.aar; do
  d=${a%.aar} && unzip -qo $a -d $d && unzip -qo $d/classes.jar -d classes
  [ -d $d/res ] && S="$S -S $d/res" && P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S ../src/main/res $S -A ../src/main/assets -J r -F res.apk --extra-packages ${P#:}
