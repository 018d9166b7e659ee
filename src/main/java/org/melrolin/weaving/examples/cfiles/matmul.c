#define N 4

void matmul(int a[N][N], int b[N][N], int c[N][N])
{
#pragma hls_pipeline_init_interval 1
    for (int i = 0; i < N; i++) {
/*
#pragma hls_pipeline_init_interval 8
*/
#pragma hls_pipeline_init_interval 1
        for (int j = 0; j < N; j++) {
            int sum = 0;
#pragma hls_pipeline_init_interval 1
            for (int k = 0; k < N; k++)
                sum += a[i][k] * b[k][j];
            c[i][j] = sum;
        }
    }
}
