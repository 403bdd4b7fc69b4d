#!/usr/bin/env python3
"""Runs at generate-sources (exec-maven-plugin):
1. copies src/main/java, less the files that build/excluded.txt names, to target/included-sources;
2. unpacks the AARs that maven-dependency-plugin copied to target/aar-files: their classes.jar
   into target/classes (test ones into target/test-classes), their res/ mended for aapt v1;
3. links src/main/res with the AARs' res/ by aapt into target/resources.ap_, writing R for the
   app's packages and for each AAR's package (from its R.txt, with the linked ids)."""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
SRC = os.path.join(ROOT, 'src/main/java')
APP_PACKAGES = ['com.privevex.common', 'com.zentano.sdk', 'com.obnolor', 'com.esafirm.rximagepicker']
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def write_if_changed(path, text):
    if os.path.exists(path) and open(path, encoding='utf-8').read() == text:
        return
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w', encoding='utf-8').write(text)


def copy_sources():
    excluded = [l.strip() for l in open(os.path.join(ROOT, 'build/excluded.txt'))
                if l.strip() and not l.startswith('#')]
    files, dirs = set(e for e in excluded if not e.endswith('/')), tuple(e for e in excluded if e.endswith('/'))
    out = os.path.join(T, 'included-sources')
    wanted = set()
    for d, _, names in os.walk(SRC):
        for n in names:
            rel = os.path.relpath(os.path.join(d, n), SRC)
            if rel in files or rel.startswith(dirs):
                continue
            wanted.add(rel)
            src, dst = os.path.join(SRC, rel), os.path.join(out, rel)
            if not os.path.exists(dst) or os.path.getmtime(dst) != os.path.getmtime(src):
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                shutil.copy2(src, dst)
    for d, _, names in os.walk(out):
        for n in names:
            rel = os.path.relpath(os.path.join(d, n), out)
            if rel not in wanted:
                os.remove(os.path.join(out, rel))


def fix_res(res):
    """The AARs' res/ is written for aapt2; aapt v1 needs these mends."""
    for path in glob.glob(os.path.join(res, '**/*.xml'), recursive=True):
        text = open(path, encoding='utf-8').read()
        new = text
        if '/values' in path:
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
            new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', new)
        else:
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)


def unpack_aars():
    aars = []
    for aar in sorted(glob.glob(os.path.join(T, 'aar-files/**/*.aar'), recursive=True)):
        name = os.path.basename(aar)[:-4]
        test = os.path.basename(os.path.dirname(aar)) == 'test'
        d = os.path.join(T, 'aar', name)
        stamp = os.path.join(d, '.unpacked')
        if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(aar):
            shutil.rmtree(d, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(d)
            classes = os.path.join(T, 'test-classes' if test else 'classes')
            for jar in [os.path.join(d, 'classes.jar')] + glob.glob(os.path.join(d, 'libs/*.jar')):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(classes, [m for m in z.namelist() if not m.startswith('META-INF/') or m.endswith('.kotlin_module')])
            if os.path.isdir(os.path.join(d, 'res')):
                fix_res(os.path.join(d, 'res'))
            open(stamp, 'w').close()
        if not test:
            aars.append(d)
    return aars


def read_symbols(path):
    """R.txt lines: 'int type name value' or 'int[] styleable name { ... }'."""
    symbols = {}
    for line in open(path, encoding='utf-8'):
        parts = line.split(None, 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def r_class(package, names, linked):
    types = {}
    for key in names:
        if key in linked:
            types.setdefault(key[0], []).append((key[1],) + linked[key])
    lines = ['package %s;\n\npublic final class R {' % package]
    for t in sorted(types):
        lines.append('  public static final class %s {' % t)
        for name, kind, value in sorted(types[t]):
            lines.append('    public static final %s %s = %s;' % (kind, name, value))
        lines.append('  }')
    return '\n'.join(lines) + '\n}\n'


def link(aars):
    gen = os.path.join(T, 'generated-sources/r')
    symbols = os.path.join(T, 'r-symbols')
    os.makedirs(symbols, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'), '-S', os.path.join(ROOT, 'src/main/res')]
    for d in aars:
        if os.path.isdir(os.path.join(d, 'res')):
            cmd += ['-S', os.path.join(d, 'res')]
    if os.path.isdir(os.path.join(ROOT, 'src/main/assets')):
        cmd += ['-A', os.path.join(ROOT, 'src/main/assets')]
    cmd += ['-I', FRAMEWORK, '-J', os.path.join(T, 'r-tmp'), '-F', os.path.join(T, 'resources.ap_'),
            '--output-text-symbols', symbols, '--extra-packages', ':'.join(APP_PACKAGES)]
    shutil.rmtree(os.path.join(T, 'r-tmp'), ignore_errors=True)
    os.makedirs(os.path.join(T, 'r-tmp'))
    if subprocess.run(cmd).returncode:
        sys.exit('aapt failed')
    for path in glob.glob(os.path.join(T, 'r-tmp/**/R.java'), recursive=True):
        rel = os.path.relpath(path, os.path.join(T, 'r-tmp'))
        write_if_changed(os.path.join(gen, rel), open(path, encoding='utf-8').read())
    linked = read_symbols(os.path.join(symbols, 'R.txt'))
    for d in aars:
        rtxt = os.path.join(d, 'R.txt')
        if not os.path.exists(rtxt) or not os.path.getsize(rtxt):
            continue
        package = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml')).read()).group(1)
        write_if_changed(os.path.join(gen, package.replace('.', '/'), 'R.java'),
                         r_class(package, read_symbols(rtxt), linked))


if __name__ == '__main__':
    copy_sources()
    link(unpack_aars())
