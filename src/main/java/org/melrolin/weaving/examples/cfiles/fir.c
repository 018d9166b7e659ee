#define N 16

int fir(int x[N], int h[N])
{
    int acc = 0;
#pragma hls_pipeline_init_interval 1
    for (int i = 0; i < N; i++)
        acc += x[i] * h[i];
    return acc;
}

void scale(int x[N], int k)
{
    #pragma hls_pipeline_init_interval 4
    for (int i = 0; i < N; i++)
        x[i] = x[i] * k;
}
