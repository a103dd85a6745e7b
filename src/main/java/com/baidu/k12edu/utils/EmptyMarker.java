package com.baidu.k12edu.utils;

/*package*/class EmptyMarker {
}
