// Runs inside the Maven build (gmavenplus-plugin, phase generate-sources, dependencies resolved).
// 1. Unpacks every resolved AAR into target/aars/ and swaps the artifact's file for its classes.jar
//    (plus one extra artifact per libs/*.jar), so that kotlinc, javac and surefire see them.
// 2. Merges the library manifests' components into the app manifest (naive merge).
// 3. Compiles app res/ + every AAR res/ with Debian's aapt (API 29 framework) into one resource apk,
//    generating R.java for the app package and every library package (--extra-packages).
// 4. Writes com/android/tools/test_config.properties for Robolectric.
// 5. Compiles src/main/java and stubs/java, less the files listed in the pom property
//    excluded.sources (files that don't compile yet), from a copy under target/sources.
import org.apache.maven.artifact.Artifact
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.model.Resource
import java.util.zip.ZipFile
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.TransformerFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult

final String FRAMEWORK = System.getProperty('android.framework.res', '/usr/share/android-framework-res/framework-res.apk')
final String AAPT = System.getProperty('aapt', 'aapt')
final int MAX_API = 29                      // API level of Debian's framework-res.apk / aapt
final String ANDROID_NS = 'http://schemas.android.com/apk/res/android'
final String TOOLS_NS = 'http://schemas.android.com/tools'

File target = new File(project.build.directory)
File aarRoot = new File(target, 'aars')
File aaptDir = new File(target, 'aapt')
File genDir = new File(target, 'generated-sources/aapt')
File testResDir = new File(target, 'generated-test-resources/robolectric')
[aarRoot, aaptDir, genDir, testResDir].each { it.mkdirs() }

def run = { List<String> cmd, File dir = null ->
    def pb = new ProcessBuilder(cmd).redirectErrorStream(true)
    if (dir) pb.directory(dir)
    def p = pb.start()
    def out = p.inputStream.text
    int rc = p.waitFor()
    if (rc != 0) throw new RuntimeException("command failed (${rc}): ${cmd.take(6).join(' ')} ...\n${out}")
    out
}

// ---- framework attributes: Debian's framework-res.apk is API 29. Newer AARs need newer public
// attrs (android:lStar ...) and their code reads R.styleable.X_android_lStar, so the attrs must stay.
// Build a small "delta" package android/0x01 holding every public attr of android-all's android.R.attr
// missing from API 29, at its real id, and give it to aapt as a second -I. (Public attr ids never
// collide with API 29 private ids; public colors/strings of API 31+ do, so -v31+ folders are dropped.)
File fwAttrsFile = new File(aaptDir, 'framework-attrs.txt')
File delta = new File(aaptDir, 'framework-delta.apk')
if (!fwAttrsFile.exists() || !delta.exists()) {
    def names = new TreeSet<String>()
    run([AAPT, 'dump', 'resources', FRAMEWORK]).eachLine { l ->
        def m = l =~ /spec resource 0x\w+ android:attr\/(\S+):/
        if (m.find()) names << m.group(1)
    }
    File androidAll = project.artifacts.find { it.groupId == 'org.robolectric' && it.artifactId == 'android-all' }.file
    def cl = new URLClassLoader([androidAll.toURI().toURL()] as URL[], (ClassLoader) null)
    def newer = cl.loadClass('android.R$attr').declaredFields.findAll {
        java.lang.reflect.Modifier.isStatic(it.modifiers) && it.type == int.class && !names.contains(it.name)
    }.collectEntries { [it.name, it.getInt(null)] }.findAll { n, id -> (id >>> 16) == 0x0101 }   // not staged (flagged) ids
    cl.close()
    File dr = new File(aaptDir, 'framework-delta/res/values'); dr.deleteDir(); dr.mkdirs()
    String fmt = 'reference|string|color|boolean|integer|float|dimension|fraction'
    new File(dr, 'attrs.xml').text = '<resources>\n' + newer.collect { n, id -> "  <attr name=\"$n\" format=\"$fmt\"/>" }.join('\n') + '\n</resources>\n'
    new File(dr, 'public.xml').text = '<resources>\n' + newer.collect { n, id -> "  <public type=\"attr\" name=\"$n\" id=\"${String.format('0x%08x', id)}\"/>" }.join('\n') + '\n</resources>\n'
    File dm = new File(aaptDir, 'framework-delta/AndroidManifest.xml')
    dm.text = '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n'
    run([AAPT, 'package', '-f', '-x', '-M', dm.path, '-S', dr.parentFile.path, '-F', delta.path])
    names.addAll(newer.keySet())
    fwAttrsFile.text = names.join('\n')
    log.info("android: framework delta with ${newer.size()} attrs newer than API ${MAX_API}")
}
Set<String> fwAttrs = fwAttrsFile.readLines() as Set

// Copy a res/ tree into a form aapt (v1, API 29 + attr delta) accepts:
//  - drop -vNN folders above API 29 (v31+: system colours, splash screen ... whose ids aapt can't know)
//  - drop android:X attrs, <attr name="android:X"/> and <item name="android:X"> unknown even to API 35
//  - aapt2-only syntax: <macro> (inlined at its @macro/ uses), <id name=".."/> -> <item type="id" ../>,
//    format= on a redeclared android: attr, <dimen>30%</dimen> (-> fraction item), forward "@id/x"
//    references in layouts/menus (-> "@+id/x"), an attr repeated inside one declare-styleable
def filterRes = { File src, File dst ->
    dst.deleteDir(); dst.mkdirs()
    def macros = [:]
    src.eachDir { d ->
        if (!d.name.startsWith('values')) return
        d.eachFileMatch(~/.*\.xml/) { f ->
            (f.getText('UTF-8') =~ /(?s)<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/).each { all, n, v -> macros[n] = v.trim() }
        }
    }
    src.eachDir { d ->
        def v = d.name =~ /-v(\d+)(-|$)/
        if (v.find() && v.group(1).toInteger() > MAX_API) return
        File od = new File(dst, d.name); od.mkdirs()
        d.eachFile { f ->
            File of = new File(od, f.name)
            if (!f.name.endsWith('.xml')) { of.bytes = f.bytes; return }
            String o = f.getText('UTF-8')
            o = o.replaceAll(/(?s)<macro\s+name="[^"]+"\s*>.*?<\/macro>/, '')
            for (int i = 0; i < 5 && o.contains('@macro/'); i++)
                o = o.replaceAll(/@macro\/([\w.]+)/) { all, n -> macros.containsKey(n) ? macros[n] : all }
            o = o.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            o = o.replaceAll(/<attr\s+format="[^"]*"\s+name="(android:\w+)"\s*\/>/, '<attr name="$1"/>')
            o = o.replaceAll(/<dimen\s+name="([^"]+)"\s*>\s*([\d.]+%p?)\s*<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
            if (!d.name.startsWith('values')) o = o.replace('"@id/', '"@+id/')   // aapt v1: no forward @id refs
            o = o.replaceAll(/<attr\s+name="android:(\w+)"\s*\/>/) { all, n -> fwAttrs.contains(n) ? all : '' }
            o = o.replaceAll(/(?s)<item\s+name="android:(\w+)"\s*>.*?<\/item>/) { all, n -> fwAttrs.contains(n) ? all : '' }
            o = o.replaceAll(/<item\s+name="android:(\w+)"\s*\/>/) { all, n -> fwAttrs.contains(n) ? all : '' }
            o = o.replaceAll(/\s+android:(\w+)\s*=\s*"[^"]*"/) { all, n -> fwAttrs.contains(n) ? all : '' }
            o = o.replaceAll(/(?s)<declare-styleable\b.*?<\/declare-styleable>/) { String block ->
                def seenAttr = new HashSet<String>()
                block.replaceAll(/<attr\s+name="([^"]+)"\s*\/>/) { all, n -> seenAttr.add(n) ? all : '' }
            }
            of.setText(o, 'UTF-8')
        }
    }
}

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.extension = 'jar'
jarHandler.language = 'java'
jarHandler.addedToClasspath = true

def dbf = DocumentBuilderFactory.newInstance()
dbf.namespaceAware = true
def readPackage = { File manifest ->
    manifest.exists() ? dbf.newDocumentBuilder().parse(manifest).documentElement.getAttribute('package') : ''
}

// ---- 1. AARs onto the class path
def libs = []          // [artifact, dir, package]
def extra = []
project.artifacts.each { Artifact a ->
    if (a.type != 'aar' || a.file == null || !a.file.name.endsWith('.aar')) return
    File aar = a.file
    File dir = new File(aarRoot, "${a.groupId}/${a.artifactId}-${a.baseVersion}")
    File stamp = new File(dir, '.stamp')
    String key = "${aar.absolutePath}:${aar.length()}:${aar.lastModified()}"
    if (!stamp.exists() || stamp.text != key) {
        dir.deleteDir(); dir.mkdirs()
        new ZipFile(aar).withCloseable { z ->
            z.entries().each { e ->
                File out = new File(dir, e.name)
                if (!out.canonicalPath.startsWith(dir.canonicalPath)) return
                if (e.directory) { out.mkdirs(); return }
                out.parentFile.mkdirs()
                z.getInputStream(e).withCloseable { i -> out.withOutputStream { o -> o << i } }
            }
        }
        if (new File(dir, 'res').isDirectory()) filterRes(new File(dir, 'res'), new File(dir, 'res-aapt'))
        stamp.text = key
    }
    File classes = new File(dir, 'classes.jar')
    if (classes.exists()) {
        a.file = classes
        a.artifactHandler = jarHandler
    }
    File libsDir = new File(dir, 'libs')
    if (libsDir.isDirectory()) {
        libsDir.listFiles().findAll { it.name.endsWith('.jar') }.sort().each { j ->
            def x = new DefaultArtifact(a.groupId, "${a.artifactId}__${j.name - '.jar'}", a.version, a.scope, 'jar', null, jarHandler)
            x.file = j
            extra << x
        }
    }
    libs << [a, dir, readPackage(new File(dir, 'AndroidManifest.xml'))]
}
if (extra) {
    def all = new LinkedHashSet<Artifact>(project.artifacts)
    all.addAll(extra)
    project.resolvedArtifacts = all
}
log.info("android: ${libs.size()} AARs on the class path (${extra.size()} libs/*.jar)")

// ---- 2. manifest merge (naive: library components + permissions into the app manifest)
File appManifest = new File(project.basedir, 'src/main/AndroidManifest.xml')
def appDoc = dbf.newDocumentBuilder().parse(appManifest)
def root = appDoc.documentElement
String appPackage = root.getAttribute('package')
def appApp = root.getElementsByTagName('application').item(0)
def names = { el, tag -> (0..<el.childNodes.length).collect { el.childNodes.item(it) }
        .findAll { it.nodeType == 1 && it.nodeName == tag } }
def present = new HashSet<String>()
['activity', 'activity-alias', 'service', 'provider', 'receiver'].each { t -> names(appApp, t).each { present << it.getAttributeNS(ANDROID_NS, 'name') } }
def perms = new HashSet<String>(names(root, 'uses-permission').collect { it.getAttributeNS(ANDROID_NS, 'name') })
def cleanup
cleanup = { el, String libPkg ->
    def attrs = (0..<el.attributes.length).collect { el.attributes.item(it) }
    attrs.each { at ->
        if (at.namespaceURI == TOOLS_NS) { el.removeAttributeNode(at); return }
        if (at.namespaceURI == ANDROID_NS && !fwAttrs.contains(at.localName)) { el.removeAttributeNode(at); return }
        String v = at.value.replace('${applicationId}', appPackage)
        if (at.namespaceURI == ANDROID_NS && at.localName == 'name' && v.startsWith('.')) v = libPkg + v
        at.value = v
    }
    (0..<el.childNodes.length).collect { el.childNodes.item(it) }.findAll { it.nodeType == 1 }.each { cleanup(it, libPkg) }
}
libs.each { a, File dir, String pkg ->
    File m = new File(dir, 'AndroidManifest.xml')
    if (!m.exists()) return
    def doc = dbf.newDocumentBuilder().parse(m)
    names(doc.documentElement, 'uses-permission').each { p ->
        String n = p.getAttributeNS(ANDROID_NS, 'name')
        if (perms.add(n)) { def c = appDoc.importNode(p, true); cleanup(c, pkg); root.insertBefore(c, appApp) }
    }
    def app = doc.documentElement.getElementsByTagName('application').item(0)
    if (!app) return
    // the libraries' application meta-data (com.google.android.gms.version ...)
    def appMeta = names(appApp, 'meta-data').collect { it.getAttributeNS(ANDROID_NS, 'name') } as Set
    names(app, 'meta-data').each { md ->
        if (appMeta.add(md.getAttributeNS(ANDROID_NS, 'name'))) { def c = appDoc.importNode(md, true); cleanup(c, pkg); appApp.appendChild(c) }
    }
    ['activity', 'activity-alias', 'service', 'provider', 'receiver'].each { t ->
        names(app, t).each { c ->
            if (c.getAttributeNS(TOOLS_NS, 'node') == 'remove') return
            def n = appDoc.importNode(c, true)
            cleanup(n, pkg)
            String cname = n.getAttributeNS(ANDROID_NS, 'name')
            if (present.add(cname)) { appApp.appendChild(n); return }
            // the same component from several libraries (androidx.startup's InitializationProvider):
            // keep one, with the meta-data of all (each names an initializer)
            def same = names(appApp, t).find { it.getAttributeNS(ANDROID_NS, 'name') == cname }
            def have = names(same, 'meta-data').collect { it.getAttributeNS(ANDROID_NS, 'name') } as Set
            names(n, 'meta-data').each { md -> if (have.add(md.getAttributeNS(ANDROID_NS, 'name'))) same.appendChild(md) }
        }
    }
}
File mergedManifest = new File(aaptDir, 'AndroidManifest.xml')
def tf = TransformerFactory.newInstance().newTransformer()
tf.setOutputProperty(OutputKeys.INDENT, 'yes')
mergedManifest.withOutputStream { tf.transform(new DOMSource(appDoc), new StreamResult(it)) }

// ---- 3. assets
File assets = new File(aaptDir, 'assets')
assets.deleteDir(); assets.mkdirs()
([new File(project.basedir, 'src/main/assets')] + libs.collect { new File(it[1], 'assets') }).each { File src ->
    if (!src.isDirectory()) return
    src.eachFileRecurse { f ->
        if (f.isFile()) {
            File o = new File(assets, src.toPath().relativize(f.toPath()).toString())
            if (!o.exists()) { o.parentFile.mkdirs(); o.bytes = f.bytes }
        }
    }
}

// ---- 4. aapt: one resource table for app + libraries; R.java for every package
File appRes = new File(aaptDir, 'app-res')
filterRes(new File(project.basedir, 'src/main/res'), appRes)
def resDirs = [appRes] + libs.collect { new File(it[1], 'res-aapt') }
resDirs = resDirs.findAll { it.isDirectory() }
def extraPkgs = libs.findAll { new File(it[1], 'R.txt').with { f -> f.exists() && f.length() > 0 } }
        .collect { it[2] }.findAll { it && it != appPackage }.unique()
File apk = new File(aaptDir, 'resources.ap_')
genDir.deleteDir(); genDir.mkdirs()
def cmd = [AAPT, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '--min-sdk-version', '21', '--target-sdk-version', '35',   // only used when the manifest has no <uses-sdk>
           '-M', mergedManifest.path, '-I', FRAMEWORK, '-I', delta.path, '-J', genDir.path, '-F', apk.path, '-A', assets.path]
resDirs.each { cmd += ['-S', it.path] }
if (extraPkgs) cmd += ['--extra-packages', extraPkgs.join(':')]
long t0 = System.currentTimeMillis()
run(cmd)
log.info("android: aapt compiled ${resDirs.size()} res dirs, R for ${extraPkgs.size() + 1} packages in ${System.currentTimeMillis() - t0} ms")
project.addCompileSourceRoot(genDir.path)

// ---- 5. Robolectric test config
File cfg = new File(testResDir, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
def props = new Properties()
props.setProperty('android_merged_manifest', mergedManifest.absolutePath)
props.setProperty('android_merged_assets', assets.absolutePath)
props.setProperty('android_resource_apk', apk.absolutePath)
props.setProperty('android_custom_package', appPackage)
cfg.withOutputStream { props.store(it, 'generated by build/aar.groovy') }
if (!project.build.testResources.any { it.directory == testResDir.path }) {
    def r = new Resource(); r.directory = testResDir.path
    project.addTestResource(r)
}

// ---- 6. sources: src/main/java + stubs/java, less ${excluded.sources}, copied to target/sources
def excluded = (project.properties.getProperty('excluded.sources') ?: '').readLines()*.trim().findAll { it && !it.startsWith('#') } as Set
File srcCopy = new File(target, 'sources')
srcCopy.deleteDir(); srcCopy.mkdirs()
int copied = 0
def unknown = new HashSet<String>(excluded)
['src/main/java', 'stubs/java'].each { String srcRoot ->
    File rootDir = new File(project.basedir, srcRoot)
    project.compileSourceRoots.remove(rootDir.path)
    if (!rootDir.isDirectory()) return
    rootDir.eachFileRecurse { File f ->
        if (!f.isFile()) return
        String rel = rootDir.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, (char) '/')
        String path = srcRoot + '/' + rel
        if (unknown.remove(path) || excluded.contains(path)) return
        File o = new File(srcCopy, rel)
        o.parentFile.mkdirs()
        java.nio.file.Files.copy(f.toPath(), o.toPath())
        copied++
    }
}
if (unknown) log.warn("android: excluded.sources names files that don't exist: " + unknown.sort().join(', '))
project.addCompileSourceRoot(srcCopy.path)
// the local backend stand-in (stubs/backend) is started by the tests and the start command
project.addTestCompileSourceRoot(new File(project.basedir, 'stubs/backend/java').path)
log.info("android: ${copied} source files compiled, ${excluded.size()} left out (excluded.sources)")

// ---- 7. the compile class path, for tools that run kotlinc outside Maven (build/compile-check.py)
new File(target, 'classpath.txt').text = project.artifacts.findAll { it.file != null && it.scope != 'test' }
        .collect { it.file.path }.join(File.pathSeparator)
