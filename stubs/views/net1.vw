size 400 300
status view net1
obj 0 60 60 0 32 32 1 host3 host.gif 0
obj 0 300 60 0 32 32 1 host4 host.gif 0
obj 5 180 200 2 40 40 1 hub1 - 0
line 2 76 92 200 200
line 2 316 92 200 200
menu 1 'Ping' MCMD ping
menu 1 'Who is selected' XCMD 'echo window $WINID, $NOBJSEL selected' 'Selected' 10 40
