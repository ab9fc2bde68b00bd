# Frequent token substitutions in changed lines of the first commit's files (old -> new).
import subprocess, difflib, os, re, collections, sys
os.chdir('/work/main')
first='df130fd'
files=subprocess.run(['git','diff','--name-only',first,'--','src/main/java'],capture_output=True,text=True).stdout.split()
tok=re.compile(r'[A-Za-z_$][\w$]*(?:\.[A-Za-z_$][\w$]*)*(?:\(\))?|\S')
subs=collections.Counter(); ex={}
for p in files:
    if not os.path.exists(p): continue
    try: old=subprocess.run(['git','show',f'{first}:{p}'],capture_output=True,text=True).stdout.splitlines()
    except: continue
    new=open(p,errors='replace').read().splitlines()
    sm=difflib.SequenceMatcher(None,[l.strip() for l in old],[l.strip() for l in new],autojunk=False)
    for op,i1,i2,j1,j2 in sm.get_opcodes():
        if op!='replace': continue
        for a,b in zip(old[i1:i2],new[j1:j2]):
            ta,tb=tok.findall(a),tok.findall(b)
            s2=difflib.SequenceMatcher(None,ta,tb,autojunk=False)
            for o,x1,x2,y1,y2 in s2.get_opcodes():
                if o!='equal':
                    k=(' '.join(ta[x1:x2]),' '.join(tb[y1:y2])); subs[k]+=1; ex.setdefault(k,f'{p}: {a.strip()[:100]}')
for (a,b),n in subs.most_common(int(sys.argv[1]) if len(sys.argv)>1 else 60):
    print(n, repr(a)[:70], '->', repr(b)[:70])
