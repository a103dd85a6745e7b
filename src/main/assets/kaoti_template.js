/*
 * Question page of the app's WebView templates. The app calls window.onBdjsonLoad(bdjson, arg)
 * with the question (que_stem, que_options, que_answer, que_info) and its state; the page talks
 * back through prompt(JSON {action, options}), which the app's WebChromeClient.onJsPrompt answers.
 */
(function () {
    var q = null, state = {};
    function send(action, options) {
        window.prompt(JSON.stringify({action: action, options: options || {}}));
    }
    function text(nodes) {
        var out = '';
        (nodes || []).forEach(function (n) {
            if (typeof n === 'string') { out += n; }
            else if (n && n.c !== undefined) { out += typeof n.c === 'string' ? n.c : text(n.c); }
            else if (n && n.ret) { out += text(n.ret); }
        });
        return out;
    }
    function el(tag, cls, body) {
        var e = document.createElement(tag);
        if (cls) { e.className = cls; }
        if (body !== undefined) { e.textContent = body; }
        return e;
    }
    function options() {
        return (q && q.que_options && q.que_options[0]) || [];
    }
    function result() {
        var opts = options(), right = -1;
        opts.forEach(function (o, i) { if (o.yes) { right = i; } });
        var chosen = state.selected;
        var isCorrect = chosen === undefined ? -1 : (chosen === right ? 1 : 0);
        return {selected: chosen === undefined ? [] : [chosen], isCorrect: isCorrect,
                score: isCorrect === 1 ? 1 : 0};
    }
    function render(showAnswer) {
        var root = document.getElementById('page');
        root.innerHTML = '';
        root.appendChild(el('div', 'stem', text(q.que_stem)));
        options().forEach(function (o, i) {
            var item = el('div', 'option', String.fromCharCode(65 + i) + '. ' + text(o.ret));
            if (state.selected === i) { item.className += ' chosen'; }
            if (showAnswer && o.yes) { item.className += ' right'; }
            if (!showAnswer) {
                item.onclick = function () {
                    state.selected = i;
                    render(false);
                    send('queSubmit', {});
                };
            }
            root.appendChild(item);
        });
        if (showAnswer) {
            root.appendChild(el('div', 'answer', '答案：' + text(q.que_answer)));
            root.appendChild(el('div', 'info', text(q.que_info)));
        }
    }
    window.onBdjsonLoad = function (bdjson, arg) {
        q = typeof bdjson === 'string' ? JSON.parse(bdjson) : bdjson;
        arg = arg || {};
        if (arg.selected && arg.selected.length) { state.selected = arg.selected[0]; }
        if (arg.type_id === 'knowledgecard') {
            document.getElementById('page').textContent = text(q.content || q.que_stem || [q]);
            return;
        }
        var no = document.getElementById('no');
        if (no) { no.textContent = (arg.currentIndex + 1) + '/' + arg.currentTotal; }
        render(!!arg.hasSubmit);
        send('bottomView', {width: document.body.clientWidth, height: 0});
    };
    window.obtainQueAnswser = function () { send('feedReqAnswser', result()); };
    window.obtainQueAnswserLastOne = function () { send('feedReqAnswserLastOne', result()); };
    window.mtGoToQuestion = function (n) { state.sub = n; };
    window.popcategory = function () { send('popcategory', {}); };
})();
