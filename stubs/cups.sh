#!/usr/bin/env bash
# stubs/cups.sh: starts the real CUPS print server (Debian's cups) on this machine, run as root, with a
# raw queue "zebra" whose device is socket://127.0.0.1:9100. Whatever listens on 127.0.0.1:9100 stands
# in for the Zebra label printer and receives the label's exact bytes: `nc -l 127.0.0.1 9100` shows them.
# It can be run again and again; every run leaves the queue empty.
set -eu
PATH="$PATH:/usr/sbin"
if ! command -v cupsd >/dev/null || ! command -v nc >/dev/null; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q cups netcat-openbsd
fi
if ! lpstat -r | grep -q 'is running'; then
  cupsd
  for _ in $(seq 50); do lpstat -r | grep -q 'is running' && break; sleep 0.2; done
fi
lpstat -r | grep -q 'is running'
lpadmin -p zebra -E -v socket://127.0.0.1:9100 -m raw
cancel -a zebra
# "rechazo" is left disabled and not accepting jobs, so CUPS refuses what is sent to it.
lpadmin -p rechazo -v socket://127.0.0.1:9100 -m raw
