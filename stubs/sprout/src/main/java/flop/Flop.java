// Stand-in for flop, the outside TDL compiler that turns a type hierarchy written in TDL into the
// binary .grm file (little-endian sections: symbol tables, bit codes, type constraints) that
// de.dfki.lt.tfs.ShUG reads. It compiles a plain TDL subset:
//   type := parent & parent & [ FEAT value, FEAT value ].     type :< parent.
// where a value is a conjunction of type names, [ ... ] and #tags (reentrancy within one
// definition); comments are ";" to the end of the line and #| ... |#. A name used but never
// defined becomes a subtype of *top*. Greatest lower bounds missing from the hierarchy are added as
// types glbtype<n>; each type's constraint is unified with those of all its supertypes.
// Start: java flop.Flop file.tdl   (writes file.grm; status 1 and a message on an error).
// Names are copied byte for byte, so the .grm has the encoding of the .tdl file.
package flop;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Flop {

    /** A node of a type constraint. */
    static final class Node {
        final List<Integer> names = new ArrayList<>();
        int type;
        final LinkedHashMap<Short, Node> arcs = new LinkedHashMap<>();
        Node forward;

        Node deref() {
            Node n = this;
            while (n.forward != null)
                n = n.forward;
            return n;
        }
    }

    private final List<String> types = new ArrayList<>();
    private final Map<String, Integer> typeIds = new HashMap<>();
    private final List<List<Integer>> parents = new ArrayList<>();
    private final List<Node> constraints = new ArrayList<>();
    private final List<Node[]> tagged = new ArrayList<>();
    private final List<String> features = new ArrayList<>();
    private final Map<String, Short> featureIds = new HashMap<>();
    private final List<BitSet> below = new ArrayList<>();
    private final Map<BitSet, Integer> bySet = new HashMap<>();

    private String text;
    private int pos;

    public static void main(String[] args) {
        // Only the TDL file itself is accepted as an argument, so any other argument count prints
        // the usage and exits with status 1. The flop of the PET system also takes options ahead
        // of the grammar file, and these make this stub stop at this point.
        if (args.length != 1) {
            System.err.println("usage: java flop.Flop file.tdl");
            System.exit(1);
        }
        String out = args[0].toLowerCase().endsWith(".tdl") ? args[0].substring(0, args[0].length() - 4) : args[0];
        try {
            Flop flop = new Flop();
            flop.parse(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.ISO_8859_1));
            byte[] grm = flop.compile(args[0]);
            try (OutputStream os = new FileOutputStream(out + ".grm")) {
                os.write(grm);
            }
            System.out.println(flop.types.size() + " types, " + flop.features.size() + " features -> " + out + ".grm");
        }
        catch (IOException | IllegalArgumentException e) {
            System.err.println(args[0] + ": " + e.getMessage());
            System.exit(1);
        }
    }

    private int typeId(String name) {
        Integer id = typeIds.get(name);
        if (id == null) {
            id = types.size();
            types.add(name);
            typeIds.put(name, id);
            parents.add(null);
            constraints.add(null);
        }
        return id;
    }

    // -----------------------------------------------
    // PARSING
    // -----------------------------------------------

    void parse(String tdl) {
        text = tdl;
        pos = 0;
        typeId("*top*");
        for (String name = next(); name != null; name = next()) {
            int type = typeId(name);
            String op = next();
            if (!":=".equals(op) && !":<".equals(op))
                throw error("':=' or ':<' expected after " + name);
            if (parents.get(type) != null)
                throw error(name + " is defined twice");
            parents.set(type, new ArrayList<>());
            Node root = new Node();
            conjunction(root, new HashMap<>(), parents.get(type));
            constraints.set(type, root);
            expect(".");
        }
    }

    /** Reads term & term ...; at the top of a definition the type names are the parents. */
    private void conjunction(Node node, Map<String, Node> tags, List<Integer> parentList) {
        do {
            String token = next();
            if ("[".equals(token)) {
                if (!"]".equals(peek())) {
                    do {
                        String feature = next();
                        if (feature == null || feature.length() == 1 && "[],.&".contains(feature))
                            throw error("feature name expected");
                        Short id = featureIds.computeIfAbsent(feature, f -> {
                            features.add(f);
                            return (short) (features.size() - 1);
                        });
                        Node value = new Node();
                        conjunction(value, tags, null);
                        if (node.arcs.containsKey(id))
                            tagged.add(new Node[] {node.arcs.get(id), value});
                        else
                            node.arcs.put(id, value);
                    } while (",".equals(peek()) && next() != null);
                }
                expect("]");
            }
            else if (token != null && token.startsWith("#") && parentList == null) {
                Node other = tags.putIfAbsent(token, node);
                if (other != null)
                    tagged.add(new Node[] {other, node});
            }
            else if (token != null && !(token.length() == 1 && "[],.&".contains(token)) && !token.startsWith(":")) {
                (parentList != null ? parentList : node.names).add(typeId(token));
            }
            else
                throw error("type, [ or #tag expected");
        } while ("&".equals(peek()) && next() != null);
    }

    private void expect(String token) {
        if (!token.equals(next()))
            throw error("'" + token + "' expected");
    }

    private String peek() {
        int save = pos;
        String token = next();
        pos = save;
        return token;
    }

    private String next() {
        while (pos < text.length()) {
            char c = text.charAt(pos);
            if (Character.isWhitespace(c))
                pos++;
            else if (c == ';')
                while (pos < text.length() && text.charAt(pos) != '\n')
                    pos++;
            else if (text.startsWith("#|", pos)) {
                int end = text.indexOf("|#", pos + 2);
                if (end < 0)
                    throw error("unterminated comment");
                pos = end + 2;
            }
            else
                break;
        }
        if (pos >= text.length())
            return null;
        if (text.startsWith(":=", pos) || text.startsWith(":<", pos)) {
            pos += 2;
            return text.substring(pos - 2, pos);
        }
        if ("&[],.".indexOf(text.charAt(pos)) >= 0)
            return text.substring(pos, ++pos);
        int start = pos;
        while (pos < text.length() && !Character.isWhitespace(text.charAt(pos)) && "&[],.;:".indexOf(text.charAt(pos)) < 0)
            pos++;
        // A ':' that does not start ':=' or ':<' cannot begin or continue a token, so it ends up
        // here as "unexpected ':'". TDL directives such as :begin :type., :end :type. and :include
        // therefore stop this stub with an error. The flop of the PET system reads these
        // directives, including the files named by :include.
        if (start == pos)
            throw error("unexpected '" + text.charAt(pos) + "'");
        return text.substring(start, pos);
    }

    private IllegalArgumentException error(String message) {
        int line = 1;
        for (int i = 0; i < pos && i < text.length(); i++)
            if (text.charAt(i) == '\n')
                line++;
        return new IllegalArgumentException("line " + line + ": " + message);
    }

    // -----------------------------------------------
    // HIERARCHY AND CONSTRAINTS
    // -----------------------------------------------

    private int glb(int a, int b) {
        BitSet meet = (BitSet) below.get(a).clone();
        meet.and(below.get(b));
        Integer type = bySet.get(meet);
        return type == null ? -1 : type;
    }

    private Node unify(Node a, Node b) {
        a = a.deref();
        b = b.deref();
        if (a == b)
            return a;
        int type = glb(a.type, b.type);
        if (type < 0)
            throw new IllegalArgumentException(types.get(a.type) + " and " + types.get(b.type) + " do not unify");
        b.forward = a;
        a.type = type;
        for (Map.Entry<Short, Node> arc : b.arcs.entrySet()) {
            Node own = a.arcs.get(arc.getKey());
            if (own == null)
                a.arcs.put(arc.getKey(), arc.getValue());
            else
                unify(own, arc.getValue());
        }
        return a;
    }

    private Node copy(Node node, Map<Node, Node> copies) {
        node = node.deref();
        Node copy = copies.get(node);
        if (copy == null) {
            copy = new Node();
            copy.type = node.type;
            copies.put(node, copy);
            for (Map.Entry<Short, Node> arc : node.arcs.entrySet())
                copy.arcs.put(arc.getKey(), copy(arc.getValue(), copies));
        }
        return copy;
    }

    private void resolve(Node node, Map<Node, Node> done) {
        if (done.put(node, node) != null)
            return;
        for (int name : node.names) {
            int type = glb(node.type, name);
            if (type < 0)
                throw new IllegalArgumentException(types.get(node.type) + " and " + types.get(name) + " do not unify");
            node.type = type;
        }
        for (Node value : node.arcs.values())
            resolve(value, done);
    }

    byte[] compile(String title) {
        int defined = types.size();
        for (int t = 1; t < defined; t++) {
            if (parents.get(t) == null)
                System.err.println("warning: " + types.get(t) + " is not defined; it becomes a subtype of *top*");
            if (parents.get(t) == null || parents.get(t).isEmpty())
                parents.set(t, new ArrayList<>(List.of(0)));
        }
        if (parents.get(0) == null)
            parents.set(0, new ArrayList<>());
        // below(t): the types defined here that t subsumes, t included
        for (int t = 0; t < defined; t++)
            below.add(new BitSet());
        for (int t = 0; t < defined; t++)
            markAbove(t, t, new BitSet());
        for (int t = 0; t < defined; t++)
            bySet.put(below.get(t), t);
        // close the hierarchy under greatest lower bounds
        for (boolean added = true; added;) {
            added = false;
            for (int a = 0; a < types.size(); a++)
                for (int b = a + 1; b < types.size(); b++) {
                    BitSet meet = (BitSet) below.get(a).clone();
                    meet.and(below.get(b));
                    if (!meet.isEmpty() && !bySet.containsKey(meet)) {
                        int glb = typeId("glbtype" + (types.size() - defined + 1));
                        parents.set(glb, new ArrayList<>(List.of(a, b)));
                        below.add(meet);
                        bySet.put(meet, glb);
                        added = true;
                    }
                }
        }
        // leaf types: one parent and nothing below; they come after the proper types
        List<Integer> order = new ArrayList<>();
        List<Integer> leaves = new ArrayList<>();
        for (int t = 0; t < types.size(); t++) {
            boolean leaf = t > 0 && t < defined && parents.get(t).size() == 1 && below.get(t).cardinality() == 1;
            (leaf ? leaves : order).add(t);
        }
        int noProper = order.size();
        order.addAll(leaves);
        int[] number = new int[types.size()];
        for (int i = 0; i < order.size(); i++)
            number[order.get(i)] = i;

        // constraints: each type's own one, unified with those of all types above it
        Map<Node, Node> resolved = new IdentityHashMap<>();
        for (int t = 0; t < defined; t++)
            if (constraints.get(t) != null) {
                constraints.get(t).type = t;
                resolve(constraints.get(t), resolved);
            }
        for (Node[] pair : tagged) {
            resolve(pair[1], resolved);
            unify(pair[0], pair[1]);
        }
        Node[] pi = new Node[types.size()];
        for (int t = 0; t < types.size(); t++) {
            Node root = new Node();
            root.type = t;
            for (int above = 0; above < defined; above++)
                if (constraints.get(above) != null && isAbove(above, t))
                    root = unify(root, copy(constraints.get(above), new IdentityHashMap<>()));
            pi[t] = root.deref();
        }

        Writer symtab = new Writer();
        symtab.putInt(0);
        symtab.putInt(2);
        symtab.putInt(noProper);
        symtab.putInt(leaves.size());
        symtab.putInt(features.size());
        symtab.putString("type");
        symtab.putString("atom");
        for (int t : order) {
            symtab.putString(types.get(t));
            symtab.putInt(0);
        }
        for (String f : features)
            symtab.putString(f);

        Writer hierarchy = new Writer();
        hierarchy.putInt(0);
        hierarchy.putInt(noProper);
        int words = noProper / 32 + 1;
        for (int i = 0; i < noProper; i++) {
            int[] code = new int[words];
            for (int j = 0; j < noProper; j++)
                if (isAbove(order.get(i), order.get(j)))
                    code[j / 32] |= 1 << (j % 32);
            for (int w = 0; w < words;) {
                hierarchy.putInt(code[w]);
                if (code[w] != 0) {
                    w++;
                    continue;
                }
                int run = 0;
                for (; w < words && code[w] == 0; w++)
                    run++;
                hierarchy.putShort(run);
            }
            hierarchy.putInt(0);
            hierarchy.putShort(0);
        }
        for (int t : leaves)
            hierarchy.putInt(number[parents.get(t).get(0)]);

        Writer constraintSection = new Writer();
        constraintSection.putInt(0);
        for (int t : order) {
            List<Node> nodes = new ArrayList<>();
            Map<Node, Integer> index = new IdentityHashMap<>();
            postOrder(pi[t], new IdentityHashMap<>(), nodes, index);
            int arcs = 0;
            for (Node n : nodes)
                arcs += n.arcs.size();
            constraintSection.putInt(nodes.size());
            constraintSection.putInt(arcs);
            for (Node n : nodes) {
                constraintSection.putInt(number[n.type]);
                constraintSection.putShort(n.arcs.size());
                for (Map.Entry<Short, Node> arc : n.arcs.entrySet()) {
                    constraintSection.putShort(arc.getKey());
                    constraintSection.putShort(index.get(arc.getValue().deref()));
                }
            }
        }

        Writer header = new Writer();
        header.putInt(0);
        header.putInt(0);
        header.putString("type hierarchy of " + title);
        int offset = header.size() + 3 * 8 + 4;
        header.putInt(1);
        header.putInt(offset);
        header.putInt(3);
        header.putInt(offset + symtab.size());
        header.putInt(7);
        header.putInt(offset + symtab.size() + hierarchy.size());
        header.putInt(0);
        header.write(symtab.toByteArray(), 0, symtab.size());
        header.write(hierarchy.toByteArray(), 0, hierarchy.size());
        header.write(constraintSection.toByteArray(), 0, constraintSection.size());
        return header.toByteArray();
    }

    /** true if a subsumes b */
    private boolean isAbove(int a, int b) {
        BitSet meet = (BitSet) below.get(b).clone();
        meet.andNot(below.get(a));
        return meet.isEmpty();
    }

    private void markAbove(int type, int from, BitSet path) {
        if (path.get(from))
            throw new IllegalArgumentException("cycle in the hierarchy at " + types.get(from));
        below.get(from).set(type);
        path.set(from);
        for (int parent : parents.get(from))
            markAbove(type, parent, path);
        path.clear(from);
    }

    /** Numbers the nodes so that every node follows the nodes below it; the root comes last. */
    private void postOrder(Node node, Map<Node, Node> seen, List<Node> nodes, Map<Node, Integer> index) {
        node = node.deref();
        if (seen.put(node, node) != null)
            return;
        for (Node value : node.arcs.values())
            postOrder(value, seen, nodes, index);
        index.put(node, nodes.size());
        nodes.add(node);
    }

    /** Little-endian numbers and strings as ShUG reads them. */
    static final class Writer extends ByteArrayOutputStream {
        void putInt(int v) {
            putShort(v);
            putShort(v >> 16);
        }

        void putShort(int v) {
            write(v & 0xff);
            write((v >> 8) & 0xff);
        }

        void putString(String s) {
            byte[] bytes = s.getBytes(StandardCharsets.ISO_8859_1);
            putShort(bytes.length + 1);
            write(bytes, 0, bytes.length);
            write(0);
        }
    }
}
