#!/usr/bin/env python3
"""Build step (run by the pom in generate-sources): puts the AARs' classes on the class paths and compiles the
app's res with the libraries' res into R and target/resources.ap_ with Debian's aapt.

Maven resolves AARs but puts none on a class path: their classes.jar and libs/*.jar are unpacked into
target/classes (test AARs into target/test-classes). aapt 10 cannot read parts of current library res, so the
unpacked LIBRARY res is rewritten first (never the app's). Robolectric finds the result through
com/android/tools/test_config.properties.
usage: aar.py <project dir> <target dir>
"""
import glob, os, re, shutil, subprocess, sys, zipfile

APP_PACKAGE = 'com.dalteza.fusionapplication'
# the app's own packages whose files import an R of their own
OWN_PACKAGES = ['com.dallanex.kastlesdk', 'com.norvevik.mobileaccesscore']
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def unpack_jar(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if name.endswith('/') or name.endswith('module-info.class') or re.match(r'META-INF/(MANIFEST\.MF|.*\.(SF|RSA|DSA))$', name):
                continue
            z.extract(name, dest)


def unpack_aars(aar_dir, work, classes):
    """Unzips each AAR into work/<name>, its jars into classes; returns [(package, res dir)]."""
    libs = []
    for aar in sorted(glob.glob(os.path.join(aar_dir, '*.aar'))):
        out = os.path.join(work, os.path.basename(aar)[:-4])
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
            if os.path.isfile(jar):
                unpack_jar(jar, classes)
        manifest = os.path.join(out, 'AndroidManifest.xml')
        package = None
        if os.path.isfile(manifest):
            m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
            package = m and m.group(1)
        res = os.path.join(out, 'res')
        if package and os.path.isdir(res) and any(os.scandir(res)):
            libs.append((package, res))
        elif package:
            libs.append((package, None))
    return libs


def macros(res):
    found = {}
    for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
            found[name] = value.strip()
    return found


def fix_library_res(res):
    """Rewrites what aapt 10 rejects in a library's res, keeping every R field."""
    macro = macros(res)
    for folder in os.listdir(res):
        path = os.path.join(res, folder)
        for f in glob.glob(os.path.join(path, '*.xml')):
            text = original = open(f, encoding='utf-8').read()
            if macro:
                text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
                text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macro.get(m.group(1), m.group(0)), text)
            if folder.startswith('values'):
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr\b[^>]*name="android:[^"]+"[^>]*>',
                              lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)
                text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar"/>')
                text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', text)
                text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                              r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
            if folder.startswith('color'):
                text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
            if folder.startswith('layout'):
                text = text.replace('"@id/', '"@+id/')
            if re.search(r'-v(3[1-9])', folder):
                text = re.sub(r'@android:color/system_[a-z0-9_]+', '#ff808080', text)
            if text != original:
                open(f, 'w', encoding='utf-8').write(text)


def main():
    project, target = sys.argv[1], sys.argv[2]
    work = os.path.join(target, 'aar', 'x')
    main_libs = unpack_aars(os.path.join(target, 'aar', 'main'), work, os.path.join(target, 'classes'))
    unpack_aars(os.path.join(target, 'aar', 'test'), work, os.path.join(target, 'test-classes'))
    res_dirs = []
    for package, res in main_libs:
        if res:
            fix_library_res(res)
            res_dirs.append(res)
    # android:lStar (API 31) is unknown to aapt's framework: the libraries get a plain attr in its place
    extra = os.path.join(work, 'lstar', 'res', 'values')
    os.makedirs(extra, exist_ok=True)
    with open(os.path.join(extra, 'values.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n  <attr name="android_lStar" format="float"/>\n</resources>\n')
    res_dirs.append(os.path.dirname(extra))

    gen = os.path.join(target, 'generated-sources', 'aapt')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    packages = sorted({p for p, _ in main_libs if p != APP_PACKAGE} | set(OWN_PACKAGES))
    manifest = os.path.join(project, 'src', 'main', 'AndroidManifest.xml')
    apk = os.path.join(target, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id', '--no-version-vectors',
           '-M', manifest, '-I', FRAMEWORK]
    app_res = os.path.join(project, 'src', 'main', 'res')
    if os.path.isdir(app_res):
        cmd += ['-S', app_res]
    for res in res_dirs:
        cmd += ['-S', res]
    assets = os.path.join(project, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['--custom-package', APP_PACKAGE, '--extra-packages', ':'.join(packages), '-J', gen, '-F', apk]
    subprocess.run(cmd, check=True)

    config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n'
                % (apk, manifest, APP_PACKAGE))


if __name__ == '__main__':
    main()
