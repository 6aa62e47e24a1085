#!/usr/bin/env python3
"""Android part of the Maven build, run by the pom in generate-sources with the project folder as argument.

Unpacks the libraries that the dependency plugin copied to target/libs (classes onto target/classes,
Robolectric's own test AARs onto target/test-classes), mends the library resources that Debian's aapt v1
and its API 29 framework can't read, runs aapt to make R and the resource apk, and writes the
test_config.properties that Robolectric reads.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

base = sys.argv[1]
target = os.path.join(base, 'target')
gen = os.path.join(target, 'generated-sources')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def unpack(archive, dest, classes_only=False):
    with zipfile.ZipFile(archive) as z:
        names = [n for n in z.namelist()
                 if not classes_only or not (n.endswith('module-info.class') or n.startswith('META-INF/versions/'))]
        z.extractall(dest, names)


def add_classes(folder, dest):
    for archive in sorted(glob.glob(os.path.join(folder, '*.[aj]ar'))):
        if archive.endswith('.jar'):
            unpack(archive, dest, True)
            continue
        lib = archive[:-4]
        if not os.path.isdir(lib):
            unpack(archive, lib)
            mend(os.path.join(lib, 'res'))
        for jar in glob.glob(os.path.join(lib, 'classes.jar')) + glob.glob(os.path.join(lib, 'libs', '*.jar')):
            unpack(jar, dest, True)


def mend(res):
    """Rewrites what aapt v1 rejects; see ../shared/BUILD-NOTES.md."""
    for folder in glob.glob(os.path.join(res, '*-v*')):
        version = re.search(r'-v(\d+)$', folder)
        if version and int(version.group(1)) > 29:
            shutil.rmtree(folder)
    files = glob.glob(os.path.join(res, '*', '*.xml'))
    macros = {}
    for f in files:
        with open(f, encoding='utf-8') as text:
            macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text.read()))
    for f in files:
        with open(f, encoding='utf-8') as text:
            old = new = text.read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
        new = new.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
        new = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', new)
        new = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], new)
        new = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>',
                     r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
        if os.path.basename(os.path.dirname(f)).startswith('layout'):
            new = new.replace('"@id/', '"@+id/')
        if new != old:
            with open(f, 'w', encoding='utf-8') as text:
                text.write(new)


add_classes(os.path.join(target, 'libs'), os.path.join(target, 'classes'))
add_classes(os.path.join(target, 'libs-test'), os.path.join(target, 'test-classes'))

libraries = sorted(d for d in glob.glob(os.path.join(target, 'libs', '*')) if os.path.isdir(d))
resources, packages = [], []
for lib in libraries:
    if glob.glob(os.path.join(lib, 'res', '*')):
        resources += ['-S', os.path.join(lib, 'res')]
    r_txt = os.path.join(lib, 'R.txt')
    if os.path.exists(r_txt) and os.path.getsize(r_txt):  # its classes use their own R
        with open(os.path.join(lib, 'AndroidManifest.xml'), encoding='utf-8') as library_manifest:
            packages.append(re.search(r'package="([^"]+)"', library_manifest.read()).group(1))

r_all = os.path.join(gen, 'r')
shutil.rmtree(r_all, ignore_errors=True)
os.makedirs(r_all)
manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
apk = os.path.join(target, 'resources.apk')
subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-I', FRAMEWORK,
                '-S', os.path.join(base, 'src', 'main', 'res')] + resources +
               ['-A', os.path.join(base, 'src', 'main', 'assets'), '--extra-packages', ':'.join(packages),
                '-J', r_all, '-F', apk], check=True)

# The app's R goes to Kotlin and javac, the libraries' R (without aapt's javadoc) to javac only.
for folder in ('r-app', 'r-libs'):
    shutil.rmtree(os.path.join(gen, folder), ignore_errors=True)
for r in glob.glob(os.path.join(r_all, '**', 'R.java'), recursive=True):
    package = os.path.relpath(os.path.dirname(r), r_all)
    dest = os.path.join(gen, 'r-app' if package == os.path.join('com', 'bellarel') else 'r-libs', package)
    os.makedirs(dest)
    with open(r, encoding='utf-8') as source, open(os.path.join(dest, 'R.java'), 'w', encoding='utf-8') as out:
        out.write(re.sub(r'/\*\*.*?\*/', '', source.read(), flags=re.S))

config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w', encoding='utf-8') as out:
    out.write(f'android_merged_manifest={manifest}\nandroid_resource_apk={apk}\nandroid_custom_package=com.bellarel\n')
