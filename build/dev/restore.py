# restore.py [--dry] FILE_OF_PAIRS  (each line: NEW<TAB>OLD, literal substrings)
# For each changed line of a first-commit file: if replacing NEW by OLD (any subset, all occurrences)
# in the current line gives back the original line exactly, put the original line back.
import subprocess, difflib, os, sys
os.chdir('/work/main'); first='df130fd'
dry = '--dry' in sys.argv; args=[a for a in sys.argv[1:] if a!='--dry']
pairs=[l.rstrip('\n').split('\t') for l in open(args[0]) if '\t' in l]
files=subprocess.run(['git','diff','--name-only',first,'--','src/main/java'],capture_output=True,text=True).stdout.split()
total=0
for p in files:
    if not os.path.exists(p): continue
    old=subprocess.run(['git','show',f'{first}:{p}'],capture_output=True,text=True).stdout.splitlines()
    new=open(p).read().split('\n')
    sm=difflib.SequenceMatcher(None,[l.strip() for l in old],[l.strip() for l in new],autojunk=False)
    changed=0
    for op,i1,i2,j1,j2 in sm.get_opcodes():
        if op!='replace': continue
        olds=set(l.strip() for l in old[i1:i2]); omap={l.strip():l for l in old[i1:i2]}
        for j in range(j1,j2):
            line=new[j].strip(); cands=[line.replace(n,o) for n,o in pairs]
            acc=line
            for n,o in pairs: acc=acc.replace(n,o)
            for cand in cands+[acc]:
                if cand in olds and cand!=line:
                    new[j]=omap[cand]; changed+=1; break
    if changed:
        total+=changed; print(changed,p)
        if not dry: open(p,'w').write('\n'.join(new))
print('restored',total)
