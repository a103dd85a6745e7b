#!/usr/bin/env python3
"""Regenerate src/main/res/values/public.xml (+ ids.xml) from R.java values.
Pins every name of R.java that the code uses (or the manifest, as a style with its parents) and
that res/ defines (ids: all used ids of R.java, declared in ids.xml). Run from the project root."""
import re, os, glob, collections
rj = open('src/main/java/com/baidu/k12edu/R.java', encoding='utf-8').read()
defined = collections.defaultdict(dict); cur = None
for line in rj.splitlines():
    m = re.match(r'\s*public static final class (\w+)', line)
    if m: cur = m.group(1); continue
    m = re.match(r'\s*public static final int (\w+)\s*=\s*(\w+);', line)
    if m:
        v = m.group(2); v = int(v, 16) if v.startswith('0x') else int(v)
        defined[cur][m.group(1)] = v
used = collections.defaultdict(set)
for root in ['src/main/java', 'stubs']:
    for p in glob.glob(root + '/**/*.java', recursive=True):
        if p.endswith('/R.java'): continue
        s = open(p, encoding='utf-8').read()
        for m in re.finditer(r'(?<![\w.])(?:[\w.]*\.)?R\.(\w+)\.(\w+)', s):
            if s[max(0, m.start()-8):m.start()+2].endswith('android.R'): continue
            used[m.group(1)].add(m.group(2))
# names of R.java whose values the code gives as numbers keep those values too
byval = {v: (t, n) for t in defined if t != 'styleable' for n, v in defined[t].items()}
for root in ['src/main/java', 'stubs']:
    for p in glob.glob(root + '/**/*.java', recursive=True):
        if p.endswith('/R.java'): continue
        for m in re.finditer(r'\b(0x7f[0-9a-fA-F]{6}|21[0-9]{8})\b', open(p, encoding='utf-8').read()):
            v = m.group(1); v = int(v, 16) if v.startswith('0x') else int(v)
            if v in byval: used[byval[v][0]].add(byval[v][1])
# what res defines
have = collections.defaultdict(set)
realname = {}
parent = {}
res = 'src/main/res'
for d in os.listdir(res):
    t = d.split('-')[0]
    if t == 'values':
        for p in glob.glob(os.path.join(res, d, '*.xml')):
            if p.endswith('/public.xml'): continue
            s = open(p, encoding='utf-8').read()
            for m in re.finditer(r'<(string|color|dimen|style|integer|bool|array|string-array|integer-array|declare-styleable|attr|item|drawable|plurals)\b([^>]*)>', s):
                tag, attrs = m.group(1), m.group(2)
                nm = re.search(r'\bname="([^"]+)"', attrs)
                if not nm: continue
                n = nm.group(1)
                if tag == 'item':
                    ty = re.search(r'\btype="(\w+)"', attrs)
                    if not ty: continue
                    tag = ty.group(1)
                tag = {'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
                if tag == 'style':
                    realname[n.replace('.', '_')] = n; n = n.replace('.', '_')
                    pm = re.search(r'\bparent="([\w.]+)"', attrs)
                    if pm: parent[n] = pm.group(1).replace('.', '_')
                have[tag].add(n)
    else:
        for p in glob.glob(os.path.join(res, d, '*')):
            have[t].add(os.path.basename(p).split('.')[0])
# the styles the manifest names, with the app's styles they inherit from
for m in re.finditer(r'@style/([\w.]+)', open('src/main/AndroidManifest.xml', encoding='utf-8').read()):
    n = m.group(1).replace('.', '_')
    while n: used['style'].add(n); n = parent.get(n)
lines = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Keeps the ids of R.java for the names the code uses. Generated from R.java. -->', '<resources>']
ids = sorted(n for n in used['id'] if n in defined['id'])
for t in sorted(defined):
    if t == 'styleable': continue
    names = used[t] if t != 'attr' else set(defined['attr'])
    for n in sorted(names):
        if n not in defined[t]: continue
        if t != 'id' and n not in have[t]: continue
        rn = realname.get(n, n) if t == 'style' else n
        lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (t, rn, defined[t][n]))
lines.append('</resources>')
open(os.path.join(res, 'values/public.xml'), 'w').write('\n'.join(lines) + '\n')
old = set()
idp = os.path.join(res, 'values/ids.xml')
idl = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>'] + ['    <item type="id" name="%s" />' % n for n in ids] + ['</resources>']
open(idp, 'w').write('\n'.join(idl) + '\n')
print('pinned', len(lines) - 4, {t: len([1 for l in lines if 'type="%s"' % t in l]) for t in defined})
