#!/usr/bin/env bash
# Rewrites the compiler <excludes> of pom.xml with the files that do not compile yet
# (../shared/compile-set over the app's and the stand-ins' source roots). Run from the project root.
set -euo pipefail
python3 tools/gen_public.py
mvn -q -B clean generate-sources
../shared/compile-set --xml src/main/java stubs/java target/generated-sources/r > target/excludes.xml
python3 - <<'PY'
import re
ex = [m.group(0) for m in re.finditer(r'<exclude>[^<]+</exclude>', open('target/excludes.xml').read()) if 'k12edu/R.java' not in m.group(0)]
p = open('pom.xml', encoding='utf-8').read()
head, rest = p.split('<excludes>', 1)
_, tail = rest.split('</excludes>', 1)
body = '\n        <exclude>com/baidu/k12edu/R.java</exclude>\n' + ''.join('        %s\n' % l for l in ex) + '      '
open('pom.xml', 'w', encoding='utf-8').write(head + '<excludes>' + body + '</excludes>' + tail)
print('%d files stay out' % len(ex))
PY
