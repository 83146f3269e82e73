size 520 380
status start view loaded
obj 0 60 60 0 32 32 1 router1 router.gif 0
obj 0 260 60 0 32 32 1 host1 host.gif 0
obj 0 420 60 0 32 32 1 host2 host.gif 0
obj 1 60 240 0 40 24 1 switch1 - 0
obj 3 260 240 2 48 48 1 net1 - 0
line 2 92 76 260 76
line 2 292 76 420 76
line 8 76 92 76 240
line 8 100 252 260 264
menu 0 'Refresh status' MCMD refresh
menu 0 'Grid background' BACK grid.gif
menu 0 'No background' BACK none
menu 1 'Ping' MCMD ping
menu 1 'Mark' MB 'status marked through the map buffer'
menu 1 'Who is selected' XCMD 'echo window $WINID, $NOBJSEL selected; uname -a' 'Selected' 20 60
menu 1 'Open Net 1' WIN net1.vw 1 net1.gif 'Net 1'
menu 1 'Zoom in' VIEW 1
menu 1 'Show page' SHOW 'http://localhost/jmap.html'
menu 1 'Show object page' LSHOW 'docs/$L.html'
menu 1 'Exec date' EXEC date
menu 1 'Kernel' MEXEC 'uname -sr'
pulldown Tools 'Disk usage' XCMD 'df -h .' 'Disk usage' 20 80
pulldown Tools 'Hello' MB 'status hello from the Tools menu'
pulldown Tools 'Beep' MB 'sound beep.au'
