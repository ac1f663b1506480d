/*
 * A build-time rewriter of compiled classes: main hands every .class file, found in a folder tree
 * or among a jar's entries, to rewrite, which copies the constant pool entry by entry and passes
 * each UTF-8 constant through map. map runs replaceName once per NAMES pair, in slash and in dot
 * form. All files share one left list of constants that still name the support library after
 * mapping, and main reports it and exits with status 1 only after every file has been written.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * ARouter 1.5.2 (arouter-api and arouter-compiler) is built against the old Android support
 * library: the api calls android.support.v4.app.ActivityCompat to start an activity, and the
 * compiler looks up android.support.v4.app.Fragment, which this AndroidX class path does not
 * have; SmartRefreshLayout's kernel extends the support library's NestedScrollingParent. Android's Gradle plugin rewrites such libraries with its "jetifier"; this does the same
 * for the few names ARouter uses, in the classes' constant pools (names, descriptors and string
 * constants), and fails when a support name it does not know is left.
 * Usage: java Jetify.java IN OUT, IN a folder (rewritten in place, OUT ignored) or a jar
 * (unpacked into the folder OUT, its classes rewritten).
 */
public class Jetify {
    /**
     * Maps a support name to its AndroidX name, in slash form, and map derives the dotted form
     * itself. replaceName matches whole names only, so a key that begins another key
     * (NestedScrollingChild and NestedScrollingChildHelper) never rewrites the longer one. For
     * that reason the order of the entries does not change the result.
     */
    private static final Map<String, String> NAMES = new LinkedHashMap<>();
    static {
        NAMES.put("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment");
        NAMES.put("android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat");
        NAMES.put("android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat");
        NAMES.put("android/support/annotation/NonNull", "androidx/annotation/NonNull");
        NAMES.put("android/support/annotation/Nullable", "androidx/annotation/Nullable");
        NAMES.put("android/support/annotation/RequiresApi", "androidx/annotation/RequiresApi");
        // SmartRefreshLayout (refresh-layout-kernel) is built against the support library too.
        NAMES.put("android/support/annotation/ColorInt", "androidx/annotation/ColorInt");
        NAMES.put("android/support/annotation/ColorRes", "androidx/annotation/ColorRes");
        NAMES.put("android/support/annotation/FloatRange", "androidx/annotation/FloatRange");
        NAMES.put("android/support/annotation/IdRes", "androidx/annotation/IdRes");
        NAMES.put("android/support/annotation/RestrictTo", "androidx/annotation/RestrictTo");
        NAMES.put("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout");
        NAMES.put("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout");
        NAMES.put("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat");
        NAMES.put("android/support/v4/view/NestedScrollingChild", "androidx/core/view/NestedScrollingChild");
        NAMES.put("android/support/v4/view/NestedScrollingChildHelper", "androidx/core/view/NestedScrollingChildHelper");
        NAMES.put("android/support/v4/view/NestedScrollingParent", "androidx/core/view/NestedScrollingParent");
        NAMES.put("android/support/v4/view/NestedScrollingParentHelper", "androidx/core/view/NestedScrollingParentHelper");
        NAMES.put("android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView");
        NAMES.put("android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat");
        NAMES.put("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager");
        NAMES.put("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView");
        NAMES.put("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");
    }

    public static void main(String[] args) throws IOException {
        Path in = Path.of(args[0]);
        List<String> left = new ArrayList<>();
        if (Files.isDirectory(in)) {
            try (Stream<Path> files = Files.walk(in)) {
                for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                    byte[] old = Files.readAllBytes(f);
                    byte[] now = rewrite(old, f.toString(), left);
                    // rewrite returns the very same array when no constant changed, so this
                    // identity test writes back only the classes that were rewritten.
                    if (now != old) Files.write(f, now);
                }
            }
        } else {
            Path out = Path.of(args[1]);
            try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(in))) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    // Entries are resolved against OUT and normalised, so a name such as ../x
                    // lands outside OUT and stops the run with an IOException.
                    Path f = out.resolve(e.getName()).normalize();
                    if (!f.startsWith(out)) throw new IOException("entry outside the folder: " + e.getName());
                    if (e.isDirectory()) { Files.createDirectories(f); continue; }
                    Files.createDirectories(f.getParent());
                    byte[] bytes = zip.readAllBytes();
                    Files.write(f, e.getName().endsWith(".class") ? rewrite(bytes, e.getName(), left) : bytes);
                }
            }
        }
        // Reached only after every file is written, so the output keeps the rewritten classes even
        // when the run then fails.
        if (!left.isEmpty()) {
            System.err.println("Jetify: support library names without an AndroidX name: " + left);
            System.exit(1);
        }
    }

    /** The class file with its UTF-8 constants mapped; the same array when nothing changed. */
    static byte[] rewrite(byte[] bytes, String where, List<String> left) throws IOException {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(bytes));
        ByteArrayOutputStream buf = new ByteArrayOutputStream(bytes.length + 64);
        DataOutputStream out = new DataOutputStream(buf);
        out.writeInt(in.readInt());          // magic
        out.writeInt(in.readInt());          // minor, major
        // The count is one more than the number of slots: slots run from 1 to count - 1, hence the
        // loop's bounds.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        boolean changed = false;
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: {
                    // Class files store these constants in modified UTF-8 behind a two-byte
                    // length, the same format that readUTF and writeUTF use.
                    String s = in.readUTF();
                    String m = map(s);
                    changed |= !m.equals(s);
                    // Checked on the mapped text in both forms, so a support name NAMES does not
                    // cover, such as android/support/v4/app/FragmentActivity, is reported even
                    // when other names in the same constant were mapped.
                    if (m.contains("android/support/") || m.contains("android.support.")) left.add(where + ": " + m);
                    out.writeUTF(m);
                    break;
                }
                // The other entries hold only indexes or numbers and are copied as raw bytes of
                // their fixed size: 2, 3 for MethodHandle, or 4.
                case 7: case 8: case 16: case 19: case 20: copy(in, out, 2); break;
                case 15: copy(in, out, 3); break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: copy(in, out, 4); break;
                // A Long or Double fills two slots, so the index skips the next one.
                case 5: case 6: copy(in, out, 8); i++; break;
                // An unknown tag has no known length, so the rest of the pool cannot be parsed.
                default: throw new IOException(where + ": constant tag " + tag);
            }
        }
        if (!changed) return bytes;
        // Everything after the pool refers to constants by index, and the slots and their order
        // are unchanged, so the remaining bytes are copied as they are.
        in.transferTo(out);
        out.flush();
        return buf.toByteArray();
    }

    private static String map(String s) {
        if (!s.contains("android")) return s;
        for (Map.Entry<String, String> e : NAMES.entrySet()) {
            // Each pair is applied twice: the slash form covers class names and descriptors, and
            // the dot form covers string constants that spell a class name with dots.
            s = replaceName(s, e.getKey(), e.getValue());
            s = replaceName(s, e.getKey().replace('/', '.'), e.getValue().replace('/', '.'));
        }
        return s;
    }

    /** Replaces whole class names only (Fragment, not FragmentActivity). */
    private static String replaceName(String s, String from, String to) {
        StringBuilder b = new StringBuilder();
        int at = 0;
        for (int i; (i = s.indexOf(from, at)) >= 0; at = i + from.length()) {
            int end = i + from.length();
            // A match counts as whole when it ends the text or is followed by a character that
            // cannot continue a Java name. $ can continue one, so it is allowed explicitly to
            // reach nested classes. For example, in Landroid/support/v4/app/Fragment$SavedState;
            // the Fragment key is replaced, while in FragmentActivity it is followed by A and
            // kept.
            boolean whole = end == s.length() || !Character.isJavaIdentifierPart(s.charAt(end)) || s.charAt(end) == '$';
            b.append(s, at, i).append(whole ? to : from);
        }
        return b.append(s.substring(at)).toString();
    }

    private static void copy(InputStream in, DataOutputStream out, int n) throws IOException {
        out.write(in.readNBytes(n));
    }
}
