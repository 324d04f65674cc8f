#!/usr/bin/env python3
"""Makes the game's placeholder data: the sticker packages that the patch-server stand-in serves
(pln/pack1..12.pln), the opening and tutorial packages and the particle frames in the app's
assets. A .pln package (StickerPackage.openPackage): int32 entry count, int32 version, per entry a
128-byte name, int64 offset and int64 size (little-endian), then the entries' data. The pages are
in a plain project_raw.json entry; images are small solid colours that the game stretches."""
import json, math, os, struct, zlib

HERE = os.path.dirname(os.path.abspath(__file__))
ASSETS = os.path.join(HERE, '..', '..', 'src', 'main', 'assets')


def png(w, h, pixel):
    """RGBA PNG; pixel(x, y) gives (r, g, b, a)."""
    rows = b''.join(b'\0' + b''.join(bytes(pixel(x, y)) for x in range(w)) for y in range(h))
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b''))


def solid(r, g, b):
    return png(4, 4, lambda x, y: (r, g, b, 255))


def beep():
    """A 0.1 s 8-bit mono WAV tone."""
    data = bytes(128 + int(60 * math.sin(2 * math.pi * 660 * i / 8000)) for i in range(800))
    return (b'RIFF' + struct.pack('<I', 36 + len(data)) + b'WAVEfmt ' + struct.pack('<IHHIIHH', 16, 1, 1, 8000, 8000, 1, 8)
            + b'data' + struct.pack('<I', len(data)) + data)


def pln(path, pages, files):
    """Writes a package whose project_raw.json holds pages (page number -> list of objects)."""
    info = {'page': '-1', 'ProjectName': os.path.basename(path)[:-4], 'ScreenWidth': 720, 'ScreenHeight': 1280,
            'ScreenDirection': 'sero', 'PageCount': len(pages), 'ContentPageNo': '', 'MetaString': '',
            'HasThumnbnail': False, 'PageName': [str(p) for p in pages]}
    project = [info] + [{'page': str(p), 'data': d} for p, d in sorted(pages.items())]
    entries = [('project_raw.json', json.dumps(project, separators=(',', ':')).encode())] + sorted(files.items())
    head, body = struct.pack('<ii', len(entries), 1), b''
    for name, data in entries:
        head += name.encode().ljust(128, b'\0') + struct.pack('<qq', len(body), len(data))
        body += data
    with open(path, 'wb') as f:
        f.write(head + body)


def image(oid, data, x, y, w, h, z=1):
    # Objects start hidden (alpha 0); a page's actions show them.
    return {'oid': oid, 'aid': '', 'type': 'image', 'data': data, 'x': x, 'y': y, 'width': w, 'height': h,
            'z': z, 'alpha': 0}


def action(aid, targets=None, actions=None, event='', delay=0, post=None, postdelay=0):
    a = {'aid': aid, 'event': event}
    if event == 'load':
        a['delay'] = delay
    if targets:
        a.update(target=targets, actions=actions)
    if post:
        a.update(postaction=post, postactiondelay=postdelay)
    return a


SHOW, HIDE = [{'action': 'show'}], [{'action': 'hide'}]

# A sticker package: 9 cells, cell k on pages 2k (its stickers) and 2k+1 (its hint page).
# Targets are grey, stickers red, on a pale yellow page.
ITEMS = [(100, 300), (420, 300)]
pack_pages = {}
for cell in range(9):
    items = ITEMS[:1 if cell == 0 else 2]
    pack_pages[2 * cell] = [image('bg', 'bg.png', 0, 0, 720, 1280, 0)] + [
        dict(image('item%d' % (i + 1), '', x, y, 200, 200, 2), type='ani', data=['target.png', 'sticker.png'])
        for i, (x, y) in enumerate(items)] + [
        {'oid': 'voice', 'aid': '', 'type': 'sound', 'data': 'beep.wav'},
        action('page_load', ['bg'], SHOW + [{'action': 'bgmplay', 'mp3': 'beep.wav'}], 'load'),
        action('voice_play', ['voice'], [{'action': 'play', 'rep': 0}], 'load', delay=1)]
    pack_pages[2 * cell + 1] = [
        image('hint', 'hint.png', 160, 120, 400, 100, 5),
        action('hint_show', ['hint'], SHOW, 'load', post=['hint_hide'], postdelay=3),
        action('hint_hide', ['hint'], HIDE),
        action('GoEnding', post=['GoFinalEnding'], postdelay=0.5),
        action('GoFinalEnding')]
pack_files = {'bg.png': solid(255, 244, 200), 'target.png': solid(150, 150, 150), 'sticker.png': solid(220, 40, 40),
              'hint.png': solid(60, 110, 230), 'beep.wav': beep()}
for no in range(1, 13):
    pln(os.path.join(HERE, 'pln', 'pack%d.pln' % no), pack_pages, pack_files)

# The opening: page 0 shows the title and starts the game; pages 1 and 2 are the endings.
# Each language's book reads its own copy (PreloadRunnable: ko_, ja_, zh_, none for the others).
PREFIXES = ['', 'ko_', 'ja_', 'zh_']
opening = {0: [image('title', 'title.png', 110, 540, 500, 200, 1),
               action('title_show', ['title'], SHOW, 'load', post=['StartGame'], postdelay=1),
               action('StartGame')]}
for page in (1, 2):
    opening[page] = [image('ending', 'ending%d.png' % page, 160, 440, 400, 400, 1),
                     action('ending_show', ['ending'], SHOW, 'load')]
for prefix in PREFIXES:
    pln(os.path.join(ASSETS, prefix + 'opening.pln'), opening,
        {'title.png': solid(40, 170, 80), 'ending1.png': solid(250, 150, 30), 'ending2.png': solid(250, 200, 30)})

# The tutorial: one page per first cell, a purple card over the page.
tutorial = {p: [image('tutorial', 'tutorial.png', 40, 1000, 300, 200, 1),
                action('tutorial_show', ['tutorial'], SHOW, 'load')] for p in range(4)}
for prefix in PREFIXES:
    pln(os.path.join(ASSETS, prefix + 'tutorial_4p.pln'), tutorial, {'tutorial.png': solid(150, 60, 200)})

# The placing effect: a yellow ring that grows over 7 frames.
for f in range(1, 8):
    r = 2 + 2 * f
    ring = lambda x, y: (255, 220, 40, 255 if abs(math.hypot(x - 15.5, y - 15.5) - r) < 1.5 else 0)
    with open(os.path.join(ASSETS, 'particle%04d.png' % f), 'wb') as out:
        out.write(png(32, 32, ring))
