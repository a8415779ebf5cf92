# Run by Maven before compiling: puts each .aar's classes into target/classes, makes R and
# target/resources.ap_ with Debian's aapt, and points Robolectric at that file.
set -e
cd target
mkdir -p classes/com/android/tools gen
res=(-S ../src/main/res) pkgs=
for a in aar/*.aar; do
  d=${a%.aar}
  mkdir -p $d && (cd $d && jar xf ../${a#aar/}) && (cd classes && jar xf ../$d/classes.jar)
  [ -d $d/res ] && res+=(-S $d/res) && pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
aapt package -f -m --auto-add-overlay -J gen -M ../src/main/AndroidManifest.xml "${res[@]}" --extra-packages ${pkgs#:} \
  -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_
javac -nowarn -d classes $(find gen -name R.java)
echo android_resource_apk=$PWD/resources.ap_ > classes/com/android/tools/test_config.properties
