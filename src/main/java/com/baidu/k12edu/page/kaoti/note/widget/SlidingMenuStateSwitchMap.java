package com.baidu.k12edu.page.kaoti.note.widget;
