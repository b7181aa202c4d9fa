#!/usr/bin/env python3
"""Pins the resources that src/main/res defines to their R.java numbers.

Writes res/values/public.xml (and res/values/ids.xml, the ids that layouts and ids.xml
define, which aapt wants declared in values). A name that R.java lacks gets the next free
number of its type there; a type R.java lacks gets a type id that R doesn't use.
Run it after adding resources: python3 tools/respublic.py
"""
import os
import re
import xml.etree.ElementTree as ET

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main')
RES = os.path.join(ROOT, 'res')
RJAVA = os.path.join(ROOT, 'java', 'com', 'renronex', 'imrich', 'szfy', 'yxd80', 'hp', 'R.java')
VALUE_TAGS = {'string': 'string', 'dimen': 'dimen', 'color': 'color', 'string-array': 'array',
			  'integer-array': 'array', 'array': 'array', 'integer': 'integer', 'bool': 'bool',
			  'style': 'style', 'plurals': 'plurals'}


def read_r():
	classes, cur = {}, None
	for line in open(RJAVA, encoding='utf-8'):
		m = re.match(r'\s*public static final class (\w+)', line)
		if m:
			cur = classes.setdefault(m.group(1), {})
			continue
		m = re.search(r'int (\w+)\s*=\s*(\w+)', line)
		if m and cur is not None:
			cur[m.group(1)] = int(m.group(2), 0) if not m.group(2).isdigit() else int(m.group(2))
	return classes


def defined():
	found = set()
	ids = set()
	for d in sorted(os.listdir(RES)):
		typ = d.split('-')[0]
		for f in sorted(os.listdir(os.path.join(RES, d))):
			path = os.path.join(RES, d, f)
			if typ == 'values':
				if f == 'public.xml':
					continue
				for el in ET.parse(path).getroot():
					t = 'id' if el.tag == 'item' and el.get('type') == 'id' else \
						el.get('type') if el.tag == 'item' else VALUE_TAGS.get(el.tag)
					if t == 'id':
						ids.add(el.get('name'))
					elif t:
						found.add((t, el.get('name')))
				continue
			found.add((typ, f.split('.')[0]))
			if f.endswith('.xml'):
				ids.update(re.findall(r'@\+id/(\w+)', open(path, encoding='utf-8').read()))
	return found | {('id', i) for i in ids}, ids


def main():
	r = read_r()
	found, ids = defined()
	text = open(RJAVA, encoding='utf-8').read()
	used_types = {v >> 16 & 0xff for c in r.values() for v in c.values()}
	for typ, name in sorted(found):
		if name in r.get(typ, {}):
			continue
		if typ not in r:
			tid = min(t for t in range(4, 0x40) if t not in used_types)
			used_types.add(tid)
			r[typ] = {}
			text = text.rstrip()[:-1] + '\tpublic static final class %s {\n\t}\n}\n' % typ
			nxt = 0x7f000000 | tid << 16
		else:
			nxt = max(r[typ].values()) + 1
		r[typ][name] = nxt
		start = text.index('public static final class %s {' % typ)
		end = text.index('\n\t}', start)
		text = text[:end] + '\n\t\tpublic static final int %s=0x%08x;' % (name, nxt) + text[end:]
	open(RJAVA, 'w', encoding='utf-8').write(text)
	out = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- made by tools/respublic.py from R.java -->', '<resources>']
	for typ, name in sorted(found):
		out.append('\t<public type="%s" name="%s" id="0x%08x" />' % (typ, name, r[typ][name]))
	out.append('</resources>')
	open(os.path.join(RES, 'values', 'public.xml'), 'w', encoding='utf-8').write('\n'.join(out) + '\n')
	out = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
	out += ['\t<item type="id" name="%s" />' % i for i in sorted(ids)]
	out.append('</resources>')
	open(os.path.join(RES, 'values', 'ids.xml'), 'w', encoding='utf-8').write('\n'.join(out) + '\n')


main()
