# list changed line pairs whose token diff includes the given old->new substrings
import subprocess, difflib, os, sys
os.chdir('/work/main'); first='df130fd'
o_sub, n_sub = sys.argv[1], sys.argv[2]
files=subprocess.run(['git','diff','--name-only',first,'--','src/main/java'],capture_output=True,text=True).stdout.split()
for p in files:
    if not os.path.exists(p): continue
    old=subprocess.run(['git','show',f'{first}:{p}'],capture_output=True,text=True).stdout.splitlines()
    new=open(p).read().splitlines()
    sm=difflib.SequenceMatcher(None,[l.strip() for l in old],[l.strip() for l in new],autojunk=False)
    for op,i1,i2,j1,j2 in sm.get_opcodes():
        if op!='replace': continue
        for a,b in zip(old[i1:i2],new[j1:j2]):
            if o_sub in a and n_sub in b: print(p.split('/')[-1], '|', a.strip()[:110])
