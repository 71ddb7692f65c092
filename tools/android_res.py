#!/usr/bin/env python3
"""Build step for Maven (no Android SDK here): puts the AARs' classes on the class path, compiles the app's and the
libraries' resources with Debian's aapt into the apk Robolectric loads, and writes the R classes.

Usage: python3 tools/android_res.py BUILD_DIR   (run from the project root; pom.xml calls it in generate-sources)
"""
import glob, os, re, shutil, subprocess, sys, zipfile

build = os.path.abspath(sys.argv[1])
framework = "/usr/share/android-framework-res/framework-res.apk"
aars, libres, classes = (os.path.join(build, d) for d in ("aars", "aar-res", "classes"))
gen = os.path.join(build, "generated-sources", "r")
# Packages that get an R class of their own besides the app's: the app's other source roots, then each library's.
OWN_PACKAGES = ["com.brasalor.common", "com.cylezo.uikit"]
# aapt1 keeps the left-most -S for a name defined twice: dependents before their dependencies.
FIRST = ["material", "appcompat", "appcompat-resources"]


def unpack_aar(path):
    """Unzips classes.jar and libs/*.jar into classes/, res/, R.txt and the manifest into aar-res/<artifact>/."""
    name = os.path.basename(os.path.dirname(path))[:-len("-aar")]
    out = os.path.join(libres, name)
    stamp = os.path.join(out, ".done")
    if os.path.exists(stamp):
        return name, out
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    with zipfile.ZipFile(path) as aar:
        for entry in aar.namelist():
            if entry.startswith("res/") or entry in ("R.txt", "AndroidManifest.xml"):
                aar.extract(entry, out)
            elif entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                jar = aar.extract(entry, out)
                with zipfile.ZipFile(jar) as j:
                    for member in j.namelist():
                        if member.endswith("/") or member == "META-INF/MANIFEST.MF" or re.search(r"\.(SF|RSA|DSA)$", member):
                            continue
                        j.extract(member, classes)
    rewrite_res(os.path.join(out, "res"))
    open(stamp, "w").close()
    return name, out


def rewrite_res(res):
    """Rewrites, in the copies under the build dir, what aapt1 rejects in newer library resources."""
    for f in glob.glob(os.path.join(res, "**", "*.xml"), recursive=True):
        text = open(f, encoding="utf-8").read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%)</dimen>', r'<item type="dimen" name="\1">\2</item>', new)
        if "/values" in f:
            # An android: attribute re-declared inside a declare-styleable takes no format.
            new = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", new)
            new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", new)
        if "/layout" in f:
            new = re.sub(r'"@id/', '"@+id/', new)
        if new != text:
            open(f, "w", encoding="utf-8").write(new)


def main():
    os.makedirs(classes, exist_ok=True)
    libs = [unpack_aar(p) for p in sorted(glob.glob(os.path.join(aars, "*", "*.aar")))]
    libs.sort(key=lambda l: (FIRST.index(l[0].rsplit("-", 1)[0]) if l[0].rsplit("-", 1)[0] in FIRST else len(FIRST), l[0]))
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    symbols = os.path.join(build, "r-symbols")
    os.makedirs(symbols, exist_ok=True)
    apk = os.path.join(build, "resources.apk")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "--non-constant-id",
           "-M", "src/main/AndroidManifest.xml", "-I", framework, "-S", "src/main/res"]
    for name, out in libs:
        # The support library is there for its classes (slidinguppanel's); its resources repeat androidx.core's.
        if os.path.isdir(os.path.join(out, "res")) and not name.startswith("support-"):
            cmd += ["-S", os.path.join(out, "res")]
    if os.path.isdir("src/main/assets"):
        cmd += ["-A", "src/main/assets"]
    cmd += ["-J", gen, "--output-text-symbols", symbols, "-F", apk]
    subprocess.run(cmd, check=True)
    app_r = os.path.join(gen, "com", "brasalor", "bigdevice", "phone", "R.java")
    values = read_symbols(os.path.join(symbols, "R.txt"))
    for package in OWN_PACKAGES:
        write_r(package, open(app_r, encoding="utf-8").read())
    for _, out in libs:
        manifest, rtxt = os.path.join(out, "AndroidManifest.xml"), os.path.join(out, "R.txt")
        if os.path.exists(rtxt) and os.path.getsize(rtxt):
            package = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
            write_r(package, library_r(package, rtxt, values))
    write_test_config(apk)


def read_symbols(path):
    """R.txt lines: `int type name value` or `int[] styleable name { values }`."""
    values = {}
    for line in open(path, encoding="utf-8"):
        kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
        values[(rtype, name)] = (kind, value)
    return values


def library_r(package, rtxt, values):
    """An R with the names of the library's own R.txt and the numbers of the app's table."""
    types = {}
    for line in open(rtxt, encoding="utf-8"):
        parts = line.split(" ", 3)
        if len(parts) == 4 and (parts[1], parts[2]) in values:
            types.setdefault(parts[1], []).append(parts[2])
    body = []
    for rtype, names in types.items():
        body.append(f"  public static final class {rtype} {{")
        for name in names:
            kind, value = values[(rtype, name)]
            value = "new int[]" + value if kind == "int[]" else value
            body.append(f"    public static {kind} {name} = {value};")
        body.append("  }")
    return f"package {package};\n\npublic final class R {{\n" + "\n".join(body) + "\n}\n"


def write_r(package, text):
    text = re.sub(r"^package [\w.]+;", f"package {package};", text, count=1, flags=re.M)
    folder = os.path.join(gen, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    open(os.path.join(folder, "R.java"), "w", encoding="utf-8").write(text)


def write_test_config(apk):
    """Robolectric reads this file from the test class path to find the manifest and the resources."""
    folder = os.path.join(build, "test-classes", "com", "android", "tools")
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={os.path.abspath('src/main/AndroidManifest.xml')}\n"
                f"android_resource_apk={apk}\nandroid_custom_package=com.brasalor.bigdevice.phone\n")


if __name__ == "__main__":
    main()
