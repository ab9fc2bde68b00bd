import subprocess, difflib, sys, os, re
os.chdir('/work/main')
first = subprocess.run(['git','rev-list','--max-parents=0','HEAD'],capture_output=True,text=True).stdout.split()[-1]
files = subprocess.run(['git','ls-tree','-r','--name-only',first],capture_output=True,text=True).stdout.split('\n')
res=[]
for p in files:
    if not p: continue
    old=[l.strip() for l in subprocess.run(['git','show',f'{first}:{p}'],capture_output=True,text=True).stdout.splitlines() if l.strip()]
    if os.path.exists(p):
        new=[l.strip() for l in open(p,errors='replace').read().splitlines() if l.strip()]
        k=sum(b.size for b in difflib.SequenceMatcher(None,old,new,autojunk=False).get_matching_blocks())
    else:
        whole=re.sub(r'\.\d+(\.[^./]+)$',r'\1',p)
        if whole!=p and os.path.exists(whole):
            from collections import Counter
            have=Counter(l.strip() for l in open(whole).read().splitlines() if l.strip()); k=0
            for l in old:
                if have[l]>0: have[l]-=1; k+=1
        else: k=0
    res.append((len(old)-k,len(old),p))
res.sort(reverse=True)
print('total lost',sum(r[0] for r in res))
for r in res[:int(sys.argv[1]) if len(sys.argv)>1 else 40]: print(*r)
