"""Stand-in for the outside placement heuristics: a small working replacement, not the real
algorithms. It reads the AMPL data that Business.Result.writeAmpl writes, places the requests'
masters (and, with protection, one slave per master) with a simple rule per heuristic, writes the
placement in the layout of Result.writeOutput, and prints the two lines that
Result.parseOutputStream reads. Servers, APs and requests are numbered by their order in the data.
"""
import sys


def read_tables(path):
    """Each 'param ... := ... ;' statement as {name: rows}, a row being its list of tokens."""
    tables = {}
    with open(path) as f:
        statements = f.read().split(';')
    for statement in statements:
        head, sep, body = statement.partition(':=')
        if not sep:
            continue
        head = head.split()
        rows = [line.split() for line in body.splitlines() if line.strip()]
        if head[1] == ':':
            for i, name in enumerate(head[2:]):
                tables[name] = [[row[0], row[i + 1]] for row in rows]
        else:
            tables[head[1]] = rows
    return tables


def values(rows):
    return [[float(x) for x in row[1:]] for row in rows]


class Model:
    """The data file: availabilities, capacities and requests."""

    def __init__(self, path):
        t = read_tables(path)
        self.sla = float(t['SLA'][0][0])
        vnf_ids = [row[0] for row in t['availability_f']]
        self.avail_f = [float(row[1]) for row in t['availability_f']]
        self.avail_s = [float(row[1]) for row in t['availability_s']]
        self.link = values(t['availability_link_ac'])
        self.penalty = [float(row[1]) for row in t['penalty_r']]
        self.func = [vnf_ids.index(row[1]) for row in t['function_r']]
        self.apoints = values(t['apoints'])
        self.d = [row[0] for row in values(t['d'])]
        self.q = [row[0] for row in values(t['q'])]
        self.servers = range(len(self.q))
        self.requests = range(len(self.d))

    def availability(self, r, s):
        """A(r, s): the VNF, the server, and the best link from one of r's APs to s."""
        reach = max([self.link[a][s] for a, on in enumerate(self.apoints[r]) if on == 1], default=0.0)
        return self.avail_f[self.func[r]] * self.avail_s[s] * reach

    def report(self, assign, slaves):
        """Prints the mean availability and the penalty of the requests under the SLA."""
        total, penalty = 0.0, 0.0
        for r in self.requests:
            a = 0.0
            if assign[r] is not None:
                down = 1 - self.availability(r, assign[r])
                for s2 in slaves.get((assign[r], self.func[r]), []):
                    down *= 1 - self.availability(r, s2)
                a = 1 - down
            total += a
            if a < self.sla:
                penalty += self.penalty[r]
        print('Availability: %s' % (total / len(self.requests) if self.requests else 1.0))
        print('Penalty: %s' % penalty)


def place(model, choose, protection):
    """Requests in order, each on the server that choose picks among those that reach it and have room."""
    room = list(model.q)
    masters, slaves = {}, {}
    assign = [None] * len(model.d)
    for r in model.requests:
        candidates = [s for s in model.servers if model.availability(r, s) > 0 and room[s] >= model.d[r]]
        if candidates:
            s = choose(model, r, candidates, room)
            room[s] -= model.d[r]
            key = (s, model.func[r])
            masters[key] = masters.get(key, 0.0) + model.d[r]
            assign[r] = s
    if protection:
        for (s, f), space in masters.items():
            served = [r for r in model.requests if assign[r] == s and model.func[r] == f]
            candidates = [k for k in model.servers if k != s and room[k] >= space]
            if candidates:
                k = max(candidates, key=lambda k: sum(model.availability(r, k) for r in served))
                room[k] -= space
                slaves[(s, f)] = [k]
    return masters, slaves, assign


def write_output(path, model, masters, slaves, assign):
    """The vnfs, slaves and assignments tables, as Result.writeOutput lays them out."""
    functions = range(len(model.avail_f))
    header = lambda n: ''.join(' %d' % (i + 1) for i in range(n)) + ' :='
    lines = ['param vnfs{S,F};', 'param vnfs :' + header(len(functions))]
    for s in model.servers:
        lines.append(str(s + 1) + ''.join(' %s' % masters.get((s, f), 0.0) for f in functions))
    lines += [';', 'param slaves{S,S,F};', 'param slaves := ']
    for f in functions:
        lines.append('[*,*,%d]:' % (f + 1) + header(len(model.q)))
        for s in model.servers:
            lines.append(str(s + 1) + ''.join(' %d' % (k in slaves.get((s, f), [])) for k in model.servers))
    lines += [';', 'param assignments{S,R};', 'param assignments :' + header(len(model.d))]
    for s in model.servers:
        lines.append(str(s + 1) + ''.join(' %s' % (model.d[r] if assign[r] == s else 0.0) for r in model.requests))
    with open(path, 'w') as f:
        f.write('\n'.join(lines) + '\n;')


def main(choose):
    """python -O algorithms/NAME.pyo DATA False PROTECTION Penalty OUTPUT"""
    data, protection, output = sys.argv[1], sys.argv[3] == 'True', sys.argv[5]
    model = Model(data)
    masters, slaves, assign = place(model, choose, protection)
    write_output(output, model, masters, slaves, assign)
    model.report(assign, slaves)


def first_fit(model, r, candidates, room):
    return candidates[0]


def best_fit(model, r, candidates, room):
    return min(candidates, key=lambda s: room[s])


def worst_fit(model, r, candidates, room):
    return max(candidates, key=lambda s: room[s])


def best_availability(model, r, candidates, room):
    return max(candidates, key=lambda s: model.availability(r, s))


def evaluate():
    """python -O algorithms/availability.pyo DATA OUTPUT: the availability of the placement in OUTPUT."""
    model = Model(sys.argv[1])
    t = read_tables(sys.argv[2])
    cells = values(t['assignments'])
    assign = [next((s for s in model.servers if cells[s][r] != 0), None) for r in model.requests]
    slaves, f = {}, -1
    for row in t['slaves']:
        if row[0].startswith('['):
            f, s = f + 1, 0
        else:
            slaves[(s, f)] = [k for k in model.servers if row[k + 1] == '1']
            s += 1
    model.report(assign, slaves)
