#!/usr/bin/env bash
# Called by pom.xml once the AARs are in target/aars: unpacks each, puts its classes into
# target/classes, packs the app's and the libraries' resources with aapt into target/app.ap_ and
# compiles the libraries' R classes.
set -e
rm -rf target/aar target/r && mkdir -p target/aar target/r target/classes
res=() pkgs=()
for aar in target/aars/*.aar; do
  d=target/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  if [ -d "$d/res" ]; then
    # aapt1 knows neither <id name=> nor the API-31 android:lStar
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e '/android:lStar/d' {} +
    res+=(-S "$d/res")
  fi
done
aapt package -f -m --auto-add-overlay --min-sdk-version 24 --target-sdk-version 35 -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -F target/app.ap_ -J target/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
rm target/r/com/example/myapplication/R.java
javac -nowarn -d target/classes $(find target/r -name R.java)
