// Stand-in for the maker's message library (ecs.mip): the XML codec behind BaseMsg.toXml()/fromXml()/parse().
// Every non-static, non-transient field (superclass fields first) becomes a child element named after it;
// lists and arrays repeat that element; objects nest; null is omitted; a subclass value gets class="...".
package com.huawei.ecs.mip.common;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class XmlCodec
{
    private XmlCodec()
    {
    }

    static String encode(BaseMsg msg)
    {
        StringBuilder sb = new StringBuilder(256);
        String root = msg.getClass().getSimpleName();
        sb.append('<').append(root).append('>');
        writeFields(sb, msg);
        sb.append("</").append(root).append('>');
        return sb.toString();
    }

    static BaseMsg decode(String xml)
    {
        Node root = new Parser(xml).parse();
        Class<?> c = find("com.huawei.ecs.mip.msg." + root.name);
        for (String pkg : new String[] {"mip.common.", "ems.publicservice.", "ems.publicservice.data."})
        {
            c = c == null ? find("com.huawei.ecs." + pkg + root.name) : c;
        }
        if (c == null || !BaseMsg.class.isAssignableFrom(c))
        {
            throw new IllegalArgumentException("unknown message " + root.name);
        }
        return (BaseMsg) readObject(root, c);
    }

    /** fills msg's fields from xml written for msg's class; false if it does not parse or is another message */
    static boolean decodeInto(BaseMsg msg, String xml)
    {
        try
        {
            Node root = new Parser(xml).parse();
            if (!root.name.equals(msg.getClass().getSimpleName()))
            {
                return false;
            }
            fill(msg, root);
            return true;
        }
        catch (RuntimeException e)
        {
            return false;
        }
    }

    private static Class<?> find(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            return null;
        }
    }

    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<Class<?>, List<Field>>();

    private static List<Field> fields(Class<?> c)
    {
        List<Field> out = FIELDS.get(c);
        if (out == null)
        {
            out = collect(c);
            FIELDS.put(c, out);
        }
        return out;
    }

    private static List<Field> collect(Class<?> c)
    {
        List<Field> out = new ArrayList<Field>();
        if (c == null || c == Object.class)
        {
            return out;
        }
        if (c != BaseMsg.class)
        {
            out.addAll(collect(c.getSuperclass()));
        }
        for (Field f : c.getDeclaredFields())
        {
            int m = f.getModifiers();
            if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic())
            {
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }

    // ---- writing

    private static void writeFields(StringBuilder sb, Object o)
    {
        for (Field f : fields(o.getClass()))
        {
            try
            {
                writeValue(sb, f.getName(), f.get(o), f.getGenericType());
            }
            catch (IllegalAccessException e)
            {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void writeValue(StringBuilder sb, String name, Object v, Type t)
    {
        if (v == null)
        {
            return;
        }
        Class<?> raw = rawOf(t);
        if (v instanceof Collection)
        {
            for (Object item : (Collection<?>) v)
            {
                writeValue(sb, name, item, elementType(t));
            }
            return;
        }
        if (v.getClass().isArray() && !(v instanceof byte[]))
        {
            for (int i = 0, n = Array.getLength(v); i < n; i++)
            {
                writeValue(sb, name, Array.get(v, i), v.getClass().getComponentType());
            }
            return;
        }
        sb.append('<').append(name);
        if (!isSimple(v.getClass()) && v.getClass() != raw)
        {
            sb.append(" class=\"").append(v.getClass().getName()).append('"');
        }
        sb.append('>');
        if (v instanceof byte[])
        {
            sb.append(Base64.getEncoder().encodeToString((byte[]) v));
        }
        else if (v instanceof Enum)
        {
            sb.append(((Enum<?>) v).name());
        }
        else if (isSimple(v.getClass()))
        {
            escape(sb, String.valueOf(v));
        }
        else
        {
            writeFields(sb, v);
        }
        sb.append("</").append(name).append('>');
    }

    private static boolean isSimple(Class<?> c)
    {
        return c.isPrimitive() || c == String.class || Number.class.isAssignableFrom(c) || c == Boolean.class
            || c == Character.class || Enum.class.isAssignableFrom(c) || c == byte[].class;
    }

    private static void escape(StringBuilder sb, String s)
    {
        for (int i = 0; i < s.length(); i++)
        {
            char ch = s.charAt(i);
            switch (ch)
            {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default:
                    if (ch < 0x20 || ch == 0x7f || Character.isSurrogate(ch) && !validPair(s, i))
                    {
                        sb.append("&#").append((int) ch).append(';');
                    }
                    else
                    {
                        sb.append(ch);
                    }
            }
        }
    }

    private static boolean validPair(String s, int i)
    {
        char ch = s.charAt(i);
        return Character.isHighSurrogate(ch) ? i + 1 < s.length() && Character.isLowSurrogate(s.charAt(i + 1))
            : i > 0 && Character.isHighSurrogate(s.charAt(i - 1));
    }

    // ---- reading

    private static Class<?> rawOf(Type t)
    {
        if (t instanceof Class)
        {
            return (Class<?>) t;
        }
        if (t instanceof ParameterizedType)
        {
            return (Class<?>) ((ParameterizedType) t).getRawType();
        }
        return Object.class;
    }

    private static Type elementType(Type t)
    {
        if (t instanceof ParameterizedType)
        {
            return ((ParameterizedType) t).getActualTypeArguments()[0];
        }
        return Object.class;
    }

    private static Object readObject(Node n, Class<?> c)
    {
        Object o;
        try
        {
            java.lang.reflect.Constructor<?> k = c.getDeclaredConstructor();
            k.setAccessible(true);
            o = k.newInstance();
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalArgumentException("cannot create " + c.getName(), e);
        }
        fill(o, n);
        return o;
    }

    private static void fill(Object o, Node n)
    {
        Map<String, List<Node>> kids = new LinkedHashMap<String, List<Node>>();
        for (Node k : n.kids)
        {
            List<Node> l = kids.get(k.name);
            if (l == null)
            {
                l = new ArrayList<Node>();
                kids.put(k.name, l);
            }
            l.add(k);
        }
        for (Field f : fields(o.getClass()))
        {
            List<Node> l = kids.get(f.getName());
            if (l == null)
            {
                continue;
            }
            Class<?> raw = f.getType();
            Object v;
            if (Collection.class.isAssignableFrom(raw))
            {
                List<Object> list = new ArrayList<Object>();
                for (Node k : l)
                {
                    list.add(readValue(k, rawOf(elementType(f.getGenericType()))));
                }
                v = list;
            }
            else if (raw.isArray() && raw != byte[].class)
            {
                v = Array.newInstance(raw.getComponentType(), l.size());
                for (int i = 0; i < l.size(); i++)
                {
                    Array.set(v, i, readValue(l.get(i), raw.getComponentType()));
                }
            }
            else
            {
                v = readValue(l.get(0), raw);
            }
            try
            {
                f.set(o, v);
            }
            catch (IllegalAccessException e)
            {
                throw new IllegalStateException(e);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object readValue(Node n, Class<?> c)
    {
        String s = n.text.toString();
        if (n.cls != null)
        {
            try
            {
                c = Class.forName(n.cls);
            }
            catch (ClassNotFoundException e)
            {
                throw new IllegalArgumentException("unknown class " + n.cls, e);
            }
        }
        if (c == String.class || c == Object.class)
        {
            return s;
        }
        if (c == byte[].class)
        {
            return Base64.getDecoder().decode(s.trim());
        }
        if (c.isEnum())
        {
            return Enum.valueOf((Class<Enum>) c, s.trim());
        }
        if (c == int.class || c == Integer.class) return Integer.valueOf(s.trim());
        if (c == long.class || c == Long.class) return Long.valueOf(s.trim());
        if (c == short.class || c == Short.class) return Short.valueOf(s.trim());
        if (c == byte.class || c == Byte.class) return Byte.valueOf(s.trim());
        if (c == boolean.class || c == Boolean.class) return Boolean.valueOf(s.trim());
        if (c == double.class || c == Double.class) return Double.valueOf(s.trim());
        if (c == float.class || c == Float.class) return Float.valueOf(s.trim());
        if (c == char.class || c == Character.class) return s.isEmpty() ? '\0' : s.charAt(0);
        return readObject(n, c);
    }

    private static final class Node
    {
        String name;
        String cls;
        final StringBuilder text = new StringBuilder();
        final List<Node> kids = new ArrayList<Node>();
    }

    /** Small parser for what encode() writes (elements, one optional class attribute, text, entities). */
    private static final class Parser
    {
        private final String s;
        private int p;

        Parser(String s)
        {
            this.s = s;
        }

        Node parse()
        {
            skipMisc();
            return element();
        }

        private void skipMisc()
        {
            while (true)
            {
                while (p < s.length() && Character.isWhitespace(s.charAt(p)))
                {
                    p++;
                }
                if (s.startsWith("<?", p))
                {
                    p = s.indexOf("?>", p) + 2;
                }
                else if (s.startsWith("<!--", p))
                {
                    p = s.indexOf("-->", p) + 3;
                }
                else
                {
                    return;
                }
                if (p < 2)
                {
                    throw new IllegalArgumentException("bad xml");
                }
            }
        }

        private Node element()
        {
            expect('<');
            Node n = new Node();
            n.name = name();
            while (true)
            {
                ws();
                if (s.startsWith("/>", p))
                {
                    p += 2;
                    return n;
                }
                if (peek() == '>')
                {
                    p++;
                    break;
                }
                String attr = name();
                ws();
                expect('=');
                ws();
                char q = peek();
                p++;
                int e = s.indexOf(q, p);
                if (e < 0)
                {
                    throw new IllegalArgumentException("bad attribute at " + p);
                }
                StringBuilder v = new StringBuilder();
                unescape(s.substring(p, e), v);
                p = e + 1;
                if ("class".equals(attr))
                {
                    n.cls = v.toString();
                }
            }
            while (true)
            {
                if (s.startsWith("</", p))
                {
                    p += 2;
                    String end = name();
                    if (!end.equals(n.name))
                    {
                        throw new IllegalArgumentException("mismatched </" + end + "> for <" + n.name + ">");
                    }
                    ws();
                    expect('>');
                    return n;
                }
                if (s.startsWith("<!--", p))
                {
                    p = s.indexOf("-->", p) + 3;
                }
                else if (s.startsWith("<![CDATA[", p))
                {
                    int e = s.indexOf("]]>", p);
                    n.text.append(s, p + 9, e);
                    p = e + 3;
                }
                else if (peek() == '<')
                {
                    n.kids.add(element());
                }
                else
                {
                    int e = s.indexOf('<', p);
                    if (e < 0)
                    {
                        throw new IllegalArgumentException("unterminated <" + n.name + ">");
                    }
                    unescape(s.substring(p, e), n.text);
                    p = e;
                }
            }
        }

        private static void unescape(String t, StringBuilder out)
        {
            int i = 0;
            while (i < t.length())
            {
                char ch = t.charAt(i);
                int semi;
                if (ch != '&' || (semi = t.indexOf(';', i)) < 0)
                {
                    out.append(ch);
                    i++;
                    continue;
                }
                String ent = t.substring(i + 1, semi);
                if (ent.startsWith("#x"))
                {
                    out.appendCodePoint(Integer.parseInt(ent.substring(2), 16));
                }
                else if (ent.startsWith("#"))
                {
                    out.appendCodePoint(Integer.parseInt(ent.substring(1)));
                }
                else
                {
                    out.append("lt".equals(ent) ? "<" : "gt".equals(ent) ? ">" : "amp".equals(ent) ? "&"
                        : "quot".equals(ent) ? "\"" : "apos".equals(ent) ? "'" : "&" + ent + ";");
                }
                i = semi + 1;
            }
        }

        private String name()
        {
            int b = p;
            while (p < s.length() && "<>/= \t\r\n".indexOf(s.charAt(p)) < 0)
            {
                p++;
            }
            if (p == b)
            {
                throw new IllegalArgumentException("name expected at " + p);
            }
            return s.substring(b, p);
        }

        private void ws()
        {
            while (p < s.length() && Character.isWhitespace(s.charAt(p)))
            {
                p++;
            }
        }

        private char peek()
        {
            if (p >= s.length())
            {
                throw new IllegalArgumentException("unexpected end of xml");
            }
            return s.charAt(p);
        }

        private void expect(char c)
        {
            if (peek() != c)
            {
                throw new IllegalArgumentException("'" + c + "' expected at " + p);
            }
            p++;
        }
    }
}
