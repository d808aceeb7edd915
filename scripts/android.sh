#!/usr/bin/env bash
# Run by the build (exec-maven-plugin, generate-sources) from the project root, after copy-dependencies
# has put the AARs in target/aars: unpacks each AAR's classes.jar and libs/*.jar into target/classes
# (once per AAR until mvn clean), merges the manifests (target/AndroidManifest.xml), runs aapt for R.java
# of the app and of every AAR package (target/generated-sources/r) and the resources apk
# (target/resources.ap_), and writes Robolectric's test_config.properties.
set -euo pipefail
T=$PWD/target; GEN=$T/generated-sources/r; CFG=$T/test-classes/com/android/tools
APP=com.evrabex.epaper
mkdir -p "$T/classes" "$GEN" "$CFG"
res=(); pkgs=()
for aar in "$T"/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
    touch "$d/.done"
  fi
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
# Merged manifest: the app's, plus the components and meta-data of each AAR's <application>, one element per
# component name (meta-data of repeats joined), as Android's manifest merger would give them.
perl -0777 -e '
  my ($app, $pkg, @libs) = @ARGV; my (@names, %open, %tag, %inner); my $rest = "";
  for my $f (@libs) {
    open my $h, "<", $f or die "$f: $!"; my $s = <$h>;
    next unless $s =~ m{<application\b[^>]*?(?<!/)>(.*?)</application>}s;
    my $b = $1; $b =~ s{<!--.*?-->}{}gs;
    $b =~ s{<(activity|service|receiver|provider)\b([^>]*?android:name="([^"]+)"[^>]*?)(?:/>|>(.*?)</\1>)}{
      push @names, $3 unless exists $open{$3}; $open{$3} //= "<$1$2>"; $tag{$3} = $1; $inner{$3} .= $4 // ""; ""}gse;
    $rest .= $b;
  }
  my $add = $rest . join("", map { "$open{$_}$inner{$_}</$tag{$_}>\n" } @names);
  open my $h, "<", $app or die "$app: $!"; my $s = <$h>;
  $s =~ s{</application>}{$add</application>} or die "no </application> in $app";
  $s =~ s/\$\{applicationId\}/$pkg/g; $s =~ s/\s+tools:\w+="[^"]*"//g; print $s;
' src/main/AndroidManifest.xml "$APP" "$T"/aar/*/AndroidManifest.xml > "$T/AndroidManifest.xml"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx "$APP" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --custom-package "$APP" -J "$GEN" -M "$T/AndroidManifest.xml" \
  -S src/main/res "${res[@]}" "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F "$T/resources.ap_"
{
  echo "android_resource_apk=$T/resources.ap_"
  echo "android_merged_manifest=$T/AndroidManifest.xml"
  echo "android_custom_package=$APP"
  if [ -d src/main/assets ]; then echo "android_merged_assets=$PWD/src/main/assets"; fi
} > "$CFG/test_config.properties"
